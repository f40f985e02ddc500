/*
 * Runs the photo chooser screen. It tracks picked photos in model.selectedItems and hands control
 * back to FrameDetailActivity. onCreate sets the static instance, wires the two permission cards
 * and starts a background task whose result arrives on the main thread. That task's disposable is
 * kept in disposables and released in onDestroy. Permission results (request 33) and the activity
 * result (request 34) reload the fragment through refreshFragment. refreshFragment passes along
 * the current selection so picked photos stay marked. The camera helper's pending photo path is
 * saved to and restored from instance state.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.ChooserTask;
import app.callbacks.MultiCallback;

import camera.CameraHelper;

import com.velradex.neonbackgroundchanger.drip.R;

import app.frame.ChooserShowRunnable;
import app.frame.IndexedLabel;
import frame.FragmentListener;
import app.frame.PathItemPair;
import app.frame.PermissionClickListener;
import app.frame.PhotoChooserCallback;
import app.frame.PhotoChooserHandle;
import app.frame.PhotoSelectionAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import templates.TemplateAdapter;

import app.ui.PickerMode;

import utils.CoroutineUtils;

public class NeonPhotoChooserActivity extends BaseLocaleActivity implements PhotoChooserHandle, PhotoChooserCallback, FragmentListener {
    /**
     * Static handle to the live chooser. onDestroy clears it only while it still points to this
     * activity, so an older chooser being destroyed cannot wipe a newer one's reference.
     */
    public static PhotoChooserHandle instance;
    public CameraHelper cameraHelper;
    public ConstraintLayout bottomLayout;
    public CompositeDisposable disposables = new CompositeDisposable();
    public PhotoSelectionAdapter adapter;
    public ImageButton backButton;
    public TemplateAdapter folderAdapter;
    public RecyclerView folderList;
    public NeonPhotoFragment fragment;
    public ImageButton doneButton;
    public Button clearButton;
    public TextView selectCount;
    /**
     * Index from the replace_index extra when the picker reopens to replace one image; it is 0
     * when the extra is absent.
     */
    public int replaceIndex;
    public ConstraintLayout moreLayout;
    public boolean showGif = false;
    public ChooserAdapter model;
    public PickerMode pickerMode;
    public TextView titleText;
    public Animation slideOutAnimation;
    public final ArrayList<String> selectedItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getBooleanExtra("SHOW_CAMERA", true);
        this.showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        // 1024 is FLAG_FULLSCREEN. It is passed as both flag and mask, so the window runs
        // fullscreen.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.acitivity_neon_photo_choose);
        instance = this;
        // Any failure while wiring views or starting the load is printed and swallowed, and the
        // activity stays open with whatever was set up before the failure.
        try {
            this.backButton = (ImageButton) findViewById(R.id.imageButt);
            this.folderList = (RecyclerView) findViewById(R.id.image_folders_recycler_view);
            this.cameraHelper = new CameraHelper(this);
            CardView selectMoreCard = (CardView) findViewById(R.id.select_more_photos);
            CardView allowAllCard = (CardView) findViewById(R.id.allow_all_photos);
            this.moreLayout = (ConstraintLayout) findViewById(R.id.more_layout);
            // the extra-permission cards are hidden when no media permission is needed, full
            // storage access is held, or READ_MEDIA_IMAGES is granted (0);
            // isExternalStorageManager is only reached from Android 13 on
            if (!CoroutineUtils.isAndroid13OrAbove() || Environment.isExternalStorageManager()
                    || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") == 0) {
                this.moreLayout.setVisibility(View.GONE);
            }
            // The two cards share one listener class, and the second argument (0 or 1) tells them
            // apart.
            selectMoreCard.setOnClickListener(new PermissionClickListener(this, 0));
            allowAllCard.setOnClickListener(new PermissionClickListener(this, 1));
            CompositeDisposable disposableSet = this.disposables;
            // The MultiCallback mapping runs on the io scheduler, and its result reaches
            // ChooserTask on the main thread. Adding the task to disposables lets onDestroy cancel
            // it.
            Observable<Object> stream = Observable.just("").map(new MultiCallback(this, 10))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ChooserTask chooserTask = new ChooserTask(this, 2);
            stream.subscribe(chooserTask);
            disposableSet.add(chooserTask);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(0, 0);
        // PHOTOPICKERFOR must be present: a missing extra leaves pickerMode null, and the equals
        // call below then throws.
        this.pickerMode = (PickerMode) intent.getSerializableExtra("PHOTOPICKERFOR");
        if (this.pickerMode.equals(PickerMode.REPLACE_IMAGE)) {
            intent.getStringExtra("replace_path");
            this.replaceIndex = intent.getIntExtra("replace_index", 0);
        } else {
            this.pickerMode.equals("ADD_IMAGES");
        }
        // The adapter model takes the new mode and the bottom bar is hidden before the model
        // refreshes under that mode.
        this.model.mode = this.pickerMode;
        this.bottomLayout.setVisibility(View.GONE);
        this.model.refresh();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        this.cameraHelper.getClass();
        if (bundle != null) {
            // Puts back the camera photo path that onSaveInstanceState stored, so the path
            // survives recreation of the activity.
            if (bundle.containsKey("mCurrentPhotoPath")) {
                this.cameraHelper.currentPhotoPath = bundle.getString("mCurrentPhotoPath");
            }
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        CameraHelper cameraHelper = this.cameraHelper;
        if (bundle != null) {
            String photoPath = cameraHelper.currentPhotoPath;
            // Only a non-null path is stored, so the restore finds the key only when a path
            // existed.
            if (photoPath != null) {
                bundle.putString("mCurrentPhotoPath", photoPath);
            }
        } else {
            cameraHelper.getClass();
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 34 returns here. If READ_MEDIA_IMAGES is now granted, the permission cards
        // are hidden and the grid reloads.
        if (requestCode == 34 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") == 0) {
            try {
                this.moreLayout.setVisibility(View.GONE);
                refreshFragment();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        RecyclerView recyclerView = this.folderList;
        // While the folder list is visible, Back only slides it out and restores the back icon.
        // Otherwise the result depends on pickerMode.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            PickerMode currentMode = this.pickerMode;
            if (currentMode == PickerMode.REPLACE_IMAGE) {
                // In replace, add and sticker modes, FrameDetailActivity is brought forward
                // (131072 is FLAG_ACTIVITY_REORDER_TO_FRONT) with an empty selectImagePath and a
                // fromWhich tag naming the mode. After 100 ms, ChooserShowRunnable runs with 0, 1
                // or 2 respectively. Any other mode, including null, gets the default back
                // handling.
                Intent intent = new Intent(this, FrameDetailActivity.class);
                intent.setFlags(131072);
                intent.putExtra("selectImagePath", "");
                intent.putExtra("fromWhich", "replace");
                startActivity(intent);
                new Handler().postDelayed(new ChooserShowRunnable(this, 0), 100);
            } else if (currentMode == PickerMode.ADD_IMAGES) {
                Intent intent2 = new Intent(this, FrameDetailActivity.class);
                intent2.setFlags(131072);
                intent2.putExtra("selectImagePath", "");
                intent2.putExtra("fromWhich", "add");
                startActivity(intent2);
                new Handler().postDelayed(new ChooserShowRunnable(this, 1), 100);
            } else if (currentMode == PickerMode.STICKER_IMAGE) {
                Intent intent3 = new Intent(this, FrameDetailActivity.class);
                intent3.setFlags(131072);
                intent3.putExtra("selectImagePath", "");
                intent3.putExtra("fromWhich", "sticker");
                startActivity(intent3);
                new Handler().postDelayed(new ChooserShowRunnable(this, 2), 100);
            } else {
                super.onBackPressed();
            }
        } else {
            this.backButton.setBackgroundResource(R.drawable.ic_back);
            this.folderList.startAnimation(this.slideOutAnimation);
            this.folderList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // disposables is set to null after disposal, and the check skips it once it is already
        // null.
        CompositeDisposable disposableSet = this.disposables;
        if (disposableSet != null) {
            disposableSet.dispose();
            this.disposables = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 33 is handled here. With one result, a grant reloads the grid. With two
        // results, granting the first reloads the grid and granting the second also hides the
        // cards. For example, [-1, 0] hides the cards and reloads, while [0, -1] reloads but keeps
        // the cards. Any other length, including empty, does nothing.
        if (requestCode != 33) {
            return;
        }
        if (grantResults.length == 1) {
            if (grantResults[0] == 0) {
                refreshFragment();
            }
        } else if (grantResults.length == 2) {
            if (grantResults[0] == 0) {
                refreshFragment();
                if (grantResults[1] == 0) {
                    this.moreLayout.setVisibility(View.GONE);
                }
            } else if (grantResults[1] == 0) {
                this.moreLayout.setVisibility(View.GONE);
                refreshFragment();
            }
        }
    }

    /**
     * keptPaths holds the paths to keep; an empty list clears the whole selection and resets every
     * count to 0
     */
    public final void updateSelection(ArrayList keptPaths) {
        boolean isEmpty = keptPaths.isEmpty();
        try {
            if (!isEmpty) {
                ArrayList removeIndices = new ArrayList();
                // Indices are gathered from the end backwards, and removing in that descending
                // order keeps the pending indices valid. For example, selection [a, b, c] with
                // keptPaths [b] gathers 2 and then 0, removes c and then a, and leaves [b].
                for (int size = this.model.selectedItems.size() - 1; size >= 0; size--) {
                    if (!keptPaths.contains(((PathItemPair) this.model.selectedItems.get(size)).path)) {
                        removeIndices.add(Integer.valueOf(size));
                    }
                }
                Iterator it = removeIndices.iterator();
                while (it.hasNext()) {
                    int index = ((Integer) it.next()).intValue();
                    IndexedLabel selectedPhoto = ((PathItemPair) this.model.selectedItems.get(index)).photoItem;
                    // Each removed pick lowers its photo's count by one and never below 0,
                    // matching the per-pick counting the fragment uses.
                    int newCount = selectedPhoto.count;
                    if (newCount > 0) {
                        newCount--;
                    } else {
                        newCount = 0;
                    }
                    selectedPhoto.count = newCount;
                    // index is a primitive int, so this removes by index, not by object
                    this.model.selectedItems.remove(index);
                    // Each removal is reported to the adapter at the same index, so the list
                    // animates item by item.
                    this.adapter.notifyItemRemoved(index);
                }
                this.model.refresh();
                TextView textView = this.selectCount;
                // The counter shows the remaining size in parentheses, for example "(1)". When
                // nothing is left, the clear, done and count views are hidden.
                StringBuilder countLabel = new StringBuilder("(");
                countLabel.append(this.model.selectedItems.size());
                countLabel.append(")");
                textView.setText(countLabel.toString());
                if (this.model.selectedItems.isEmpty()) {
                    this.clearButton.setVisibility(View.INVISIBLE);
                    this.doneButton.setVisibility(View.INVISIBLE);
                    this.selectCount.setVisibility(View.INVISIBLE);
                }
            } else {
                // Every photo's count is zeroed before the list is cleared, because clearing first
                // would lose the references to those photos. The whole adapter then redraws.
                ArrayList selection = this.model.selectedItems;
                Iterator it2 = selection.iterator();
                while (it2.hasNext()) {
                    ((PathItemPair) it2.next()).photoItem.count = 0;
                }
                selection.clear();
                this.model.refresh();
                this.adapter.notifyDataSetChanged();
                TextView textView2 = this.selectCount;
                StringBuilder countLabel = new StringBuilder("(");
                countLabel.append(this.model.selectedItems.size());
                countLabel.append(")");
                textView2.setText(countLabel.toString());
                if (this.model.selectedItems.isEmpty()) {
                    this.clearButton.setVisibility(View.INVISIBLE);
                    this.doneButton.setVisibility(View.INVISIBLE);
                    this.selectCount.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void refreshFragment() {
        NeonPhotoFragment neonPhotoFragment = this.fragment;
        ArrayList selection = this.model.selectedItems;
        // An empty selection is sent as null. setSelectedImages treats null and empty alike and
        // builds an empty path list.
        if (selection == null || selection.isEmpty()) {
            selection = null;
        }
        neonPhotoFragment.setSelectedImages(selection);
    }
}
