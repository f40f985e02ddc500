/*
 * An image picker screen. It lists albums, shows one album's photos in a three-column grid, and
 * lets the user gather photos into a horizontal strip. When Done is tapped and at least
 * limitMinImage photos are selected, it passes their paths on through the ads manager's
 * interstitial call. Album and photo lists are loaded off the main thread by RxJava chains; their
 * consumers sit in subscription, which onDestroy disposes. Whether the photo grid is visible
 * decides what Back and Sort do. The limits come from intent extras on first creation and from
 * saved state on re-creation.
 */
package com.velradex.neonbackgroundchanger.drip.photoPicker.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.ScreenClickListener;
import app.media.UiTaskRunner;
import app.picker.PickerHolder;
import app.dispatch.MultiActionHandler;
import app.permission.PermissionHelper;
import app.sessions.MultiTaskHandler;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import picker.PickerAction;
import picker.PickerConsumer;
import picker.SortOptionListener;

import model.PhotoItem;

import callbacks.PickerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import media.ImageExtensions;

import sorting.SortComparator;

import neon.ui.adapters.CategoryAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import templates.TemplateAdapter;

public class PickImageActivity extends BaseLocaleActivity implements View.OnClickListener, PickerCallback {
    public static final int DEFAULT = 0;

    public TemplateAdapter storyAdapter;
    public RecyclerView albumGrid;
    public HorizontalScrollView selectedScrollView;
    public CategoryAdapter photoAdapter;
    public RecyclerView photoGrid;
    public ProgressDialog loadingDialog;
    public TextView txtTotalImage;
    public TextView titleBar;
    public AlertDialog sortingDialog;
    /**
     * These defaults of 9 and 1 hold only when the intent has no extras. When extras exist,
     * onCreate falls back to 30 and 2 instead.
     */
    public int limitMaxImage = 9;
    public int limitMinImage = 1;
    public int currentSorting = 0;

    /**
     * This is -1 when absent. Any value of 0 or more replaces limitMinImage in onCreate.
     */
    public int maxSize;
    /** The album whose photos the photo grid shows. */
    public String albumPath;
    /** The strip of selected photos. */
    public LinearLayout selectedLayout;

    /**
     * Holds each load consumer so onDestroy can dispose them together, after which it is set to
     * null.
     */
    public CompositeDisposable subscription = new CompositeDisposable();
    public final ArrayList albums = new ArrayList();
    public final ArrayList photos = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();

    /**
     * onAlbumClicked sets albumPath before calling this. PickerAction in mode 1 runs on an io
     * thread, and its result reaches PickerConsumer in mode 2 on the main thread.
     */
    public static void loadPhotos(PickImageActivity activity) {
        try {
            CompositeDisposable compositeDisposable = activity.subscription;
            // just("") emits a single item, so the map step runs exactly once for each load.
            Observable<Object> observable = Observable.<Object>just("").map(new PickerAction(activity, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            PickerConsumer consumer = new PickerConsumer(activity, 2);
            observable.subscribe(consumer);
            compositeDisposable.add(consumer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Anything that is not a regular file is accepted as is
    public static boolean isImageFile(File file) {
        if (!file.isFile()) {
            return true;
        }
        String name = file.getName();
        // Names starting with a dot, which are hidden files, are rejected before the suffix check.
        if (name.startsWith(".")) {
            return false;
        }
        if (file.length() == 0) {
            return false;
        }
        // endsWith is case-sensitive, so "a.JPG" passes only if EXTENSIONS holds that exact
        // suffix.
        for (int i = 0; i < ImageExtensions.EXTENSIONS.size(); i++) {
            if (name.endsWith((String) ImageExtensions.EXTENSIONS.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the regular files directly inside the directory whose names end in a listed suffix.
     * It does not recurse, and unlike isImageFile it skips neither hidden nor empty files.
     */
    public static long countImages(File file) {
        if (!file.exists()) {
            return 0;
        }
        // listFiles returns null for a non-directory or on an I/O error, and the count then stays
        // 0.
        File[] listFiles = file.listFiles();
        long j = 0;
        if (listFiles != null && listFiles.length > 0) {
            for (File file2 : listFiles) {
                if (file2.isFile()) {
                    boolean z = false;
                    for (int i = 0; i < ImageExtensions.EXTENSIONS.size(); i++) {
                        if (file2.getName().endsWith((String) ImageExtensions.EXTENSIONS.get(i))) {
                            z = true;
                        }
                    }
                    if (z) {
                        j++;
                    }
                }
            }
        }
        return j;
    }

    /**
     * Same chain as loadPhotos, but PickerAction and PickerConsumer both run in mode 0, for the
     * album list.
     */
    public final void loadAlbums() {
        try {
            CompositeDisposable compositeDisposable = this.subscription;
            Observable<Object> observable = Observable.<Object>just("").map(new PickerAction(this, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            PickerConsumer consumer = new PickerConsumer(this, 0);
            observable.subscribe(consumer);
            compositeDisposable.add(consumer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupAlbumGrid() {
        // A fresh adapter is built over albums on each call, replacing the one made in onCreate.
        this.storyAdapter = new TemplateAdapter(2, this, this.albums);
        this.storyAdapter.callback = this;
        this.albumGrid.setAdapter(this.storyAdapter);
        this.albumGrid.setVisibility(View.GONE);
        this.albumGrid.setVisibility(View.VISIBLE);
    }

    public final void setupPhotoGrid() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each cell is a third of the screen width to match the span count of 3, for example 360
        // px on a 1080 px wide display.
        this.photoAdapter = new CategoryAdapter(this, this.photos, displayMetrics.widthPixels / 3, 2);
        this.photoAdapter.itemClickListener = this;
        getApplicationContext();
        this.photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        this.photoGrid.setAdapter(this.photoAdapter);
        this.photoGrid.setVisibility(View.GONE);
        this.photoGrid.setVisibility(View.VISIBLE);
    }

    public final void updateTotalText() {
        this.txtTotalImage.setText(String.format(getResources().getString(R.string.text_images), new Object[]{Integer.valueOf(this.selectedItems.size())}));
    }

    /** An album was tapped: its photos replace the album grid. */
    @Override
    public final void onAlbumClicked(int position) {
        // Stale or invalid positions are ignored, so a late click after the list changes cannot
        // index out of range.
        if (position < 0 || position >= this.albums.size()) {
            return;
        }
        PhotoItem album = (PhotoItem) this.albums.get(position);
        // albumPath must be set before loadPhotos runs, because the load happens afterward.
        this.albumPath = album.path;
        this.titleBar.setText(album.name);
        loadPhotos(this);
    }

    /**
     * A photo was tapped: it joins the selection (up to limitMaxImage) and the strip, which
     * scrolls to show it; tapping a strip entry removes it again.
     */
    @Override
    public final void onPhotoClicked(int position) {
        if (position < 0 || position >= this.photos.size()) {
            return;
        }
        // Once the cap is reached the tap is refused; the toast formats text_images with
        // limitMaxImage.
        if (this.selectedItems.size() >= this.limitMaxImage) {
            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.text_images), this.limitMaxImage), Toast.LENGTH_SHORT).show();
            return;
        }
        PhotoItem photo = (PhotoItem) this.photos.get(position);
        // There is no duplicate check, so tapping the same photo twice adds it twice, and each
        // strip cell removes one matching entry.
        this.selectedItems.add(photo);
        View cell = LayoutInflater.from(this).inflate(R.layout.item_selected_photo, this.selectedLayout, false);
        Glide.with(this).load(photo.thumb).centerCrop().into((ImageView) cell.findViewById(R.id.iv_photo));
        // remove(Object) drops the first entry equal to photo, then the cell is removed and the
        // count refreshed.
        cell.findViewById(R.id.v_del).setOnClickListener(v -> {
            this.selectedItems.remove(photo);
            this.selectedLayout.removeView(cell);
            updateTotalText();
        });
        this.selectedLayout.addView(cell);
        updateTotalText();
        // The scroll task is posted to run 100 ms later, after this method has added the cell to
        // the strip.
        this.selectedScrollView.postDelayed(new UiTaskRunner(new PickerHolder(this), 15), 100L);
    }

    @Override
    public void onClick(View view) {
        // Only the Done button is handled; other views routed here do nothing.
        if (view.getId() == R.id.btnDone) {
            ArrayList selectedItems2 = this.selectedItems;
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < selectedItems2.size(); i++) {
                arrayList.add(((PhotoItem) selectedItems2.get(i)).path);
            }
            int size = arrayList.size();
            int i2 = this.limitMinImage;
            // For example, with limitMinImage 2 and one photo selected, the toast is shown and
            // nothing is passed on.
            if (size >= i2) {
                NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(22, this, arrayList), 1);
            } else {
                // The message is built as please_select_atleast + the limit + images; duration 0
                // is Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(), getString(R.string.please_select_atleast) + i2 + getString(R.string.images), 0).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // arrayList refers to the albums list itself, so the sort and the adapter below act on
        // albums.
        ArrayList arrayList = this.albums;
        super.onCreate(bundle);
        setContentView(R.layout.piclist_activity_album);
        try {
            // A null bundle means first creation, so the limits come from the intent extras.
            if (bundle == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    this.limitMaxImage = extras.getInt("KEY_LIMIT_MAX_IMAGE", 30);
                    this.limitMinImage = extras.getInt("KEY_LIMIT_MIN_IMAGE", 2);
                    // finish() only schedules closing, so the rest of onCreate still runs after
                    // either check fails.
                    if (this.limitMinImage > this.limitMaxImage) {
                        finish();
                    }
                    if (this.limitMinImage < 1) {
                        finish();
                    }
                    this.maxSize = extras.getInt("max_size", -1);
                    // This runs after the range checks, so max_size replaces limitMinImage without
                    // being compared to limitMaxImage.
                    if (this.maxSize > -1) {
                        this.limitMinImage = this.maxSize;
                    }
                }
            } else {
                // The restore path reads the values written by onSaveInstanceState and repeats
                // none of the range checks.
                this.limitMaxImage = bundle.getInt("KEY_LIMIT_MAX_IMAGE", 30);
                this.limitMinImage = bundle.getInt("KEY_LIMIT_MIN_IMAGE", 2);
                this.maxSize = bundle.getInt("max_size", -1);
                if (this.maxSize > -1) {
                    this.limitMinImage = this.maxSize;
                }
            }

            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setIndeterminate(true);
            this.loadingDialog.setMessage(getString(R.string.loading_text));
            this.titleBar = findViewById(R.id.title);
            this.titleBar.setText(getString(R.string.select_photos));
            this.photoGrid = findViewById(R.id.gridViewListAlbum);
            this.txtTotalImage = findViewById(R.id.txtTotalImage);
            findViewById(R.id.btnDone).setOnClickListener(this);
            this.selectedLayout = findViewById(R.id.layoutListItemSelect);
            this.selectedScrollView = findViewById(R.id.horizontalScrollView);
            this.albumGrid = findViewById(R.id.gridViewAlbum);
            try {
                Collections.sort(arrayList, new SortComparator(17));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.storyAdapter = new TemplateAdapter(2, this, arrayList);
            this.storyAdapter.callback = this;
            // PickerAction in mode 3 is passed as the callback of the storage permission request.
            PermissionHelper.requestStoragePermission(this, new PickerAction(this, 3));
            updateTotalText();
            findViewById(R.id.back).setOnClickListener(new ScreenClickListener(this, 9));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.btnSort) {
            // While the photo grid is shown, or is null, the photo sort dialog
            // opens; otherwise the album sort dialog opens. Both preselect currentSorting.
            if (this.photoGrid == null || this.photoGrid.getVisibility() != View.GONE) {
                String[] stringArray = getResources().getStringArray(R.array.array_sort_value);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));
                builder.setSingleChoiceItems(stringArray, this.currentSorting, new SortOptionListener(this, 1));
                this.sortingDialog = builder.create();
                this.sortingDialog.show();
                Log.d("tag", "2");
            } else {
                Log.d("tag", "1");
                String[] stringArray2 = getResources().getStringArray(R.array.array_sort_value);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
                builder2.setSingleChoiceItems(stringArray2, this.currentSorting, new SortOptionListener(this, 0));
                this.sortingDialog = builder2.create();
                this.sortingDialog.show();
            }
        } else if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass result is returned even when the sort or home item was handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onBackPressed() {
        // When the photo grid is visible, Back returns to the album view instead of leaving. This
        // path needs photoAdapter, which setupPhotoGrid creates.
        if (this.photoGrid == null || this.photoGrid.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        // The photos are cleared and the adapter notified before the grid is hidden, so no stale
        // cells remain on the next open.
        this.photos.clear();
        this.photoAdapter.notifyDataSetChanged();
        this.photoGrid.setVisibility(View.GONE);
        this.titleBar.setText(getResources().getString(R.string.text_title_activity_album));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // After disposal the field is nulled, so a repeated call skips this block.
            if (this.subscription != null) {
                this.subscription.dispose();
                this.subscription = null;
            }
            // A dialog still showing when the activity is destroyed would leak its window, so it
            // is dismissed here.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The result is forwarded to PermissionHelper together with a MultiTaskHandler in mode 16.
        PermissionHelper.onRequestPermissionsResult(this, i, strArr, iArr, new MultiTaskHandler(this, 16));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys match the ones onCreate reads back in its restore branch.
        bundle.putInt("KEY_LIMIT_MAX_IMAGE", this.limitMaxImage);
        bundle.putInt("KEY_LIMIT_MIN_IMAGE", this.limitMinImage);
        bundle.putInt("max_size", this.maxSize);
    }
}
