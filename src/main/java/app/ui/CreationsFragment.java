/*
 * Lists the user's saved images from MediaStore in a two-column grid and lets them be selected and
 * deleted. loadMedia fills mediaList, which backs the grid's ContextHolder adapter. selectedList
 * holds the items chosen while selectionMode is on. The cancel, delete and dialog buttons are
 * wired to CreationsClickListener instances told apart by a mode number. onActivityResult handles
 * three deletion results: the viewer's list is handed item by item to an action runnable, and the
 * two selection results remove items from mediaList, notify the adapter and reset the header.
 * updateLabels may be called at any time to supply the Context used for string lookups.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.AdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.media.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.callbacks.ActionRunnable;
import app.toast.FancyToast;

public class CreationsFragment extends Fragment {
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Context supplied by updateLabels. When it is set, strings are looked up through it instead
     * of the fragment. It stays null until that call.
     */
    public Context context;
    // creations
    public final ArrayList mediaList = new ArrayList();
    /**
     * Items of mediaList chosen in selection mode. They are found again in mediaList with indexOf,
     * so they must be the same or equal Media objects.
     */
    public final ArrayList selectedList = new ArrayList();
    public boolean selectionMode;
    /**
     * Square cell size computed in onCreateView as half the screen width.
     */
    public FrameLayout.LayoutParams thumibnailParams;
    public ContextHolder adapter;
    /**
     * Position in mediaList, set just before each action-9 ActionRunnable is run for a deleted
     * item.
     */
    public int pendingIndex;
    public TextView creationsTextView;
    public TextView countTextView;
    public ImageView deleteImage;
    public ImageView cancelImage;
    public ImageView emptyImage;
    /**
     * Confirmation dialog built in onCreateView; its text views and buttons are the fields below.
     */
    public Dialog deleteDialog;
    // confirm dialog
    public TextView deleteTextView;
    public TextView confirmTextView;
    public Button noButton;
    public Button yesButton;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A result for request 10042 that is not OK falls through to the
        // checks below, which do not match it.
        if (requestCode == 10042 && resultCode == -1) {
            if (intent.getExtras() != null) {
                // The viewer lists what it deleted, which after a swipe need not be the creation it
                // was opened on: each one is dropped at its own position.
                ArrayList deleted = intent.getParcelableArrayListExtra("deleted_list");
                if (deleted != null) {
                    // The removals wait 250 ms on the main thread. Each position is looked up when
                    // the runnable runs, so an item already gone from mediaList gets a negative
                    // index and is skipped.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        for (Object media : deleted) {
                            pendingIndex = mediaList.indexOf(media);
                            if (pendingIndex >= 0) {
                                new ActionRunnable(this, 9).run();
                            }
                        }
                    }, 250);
                    return;
                }
                // Without a deleted_list extra, the runnable is posted once and uses whatever
                // pendingIndex already holds.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 9), 250);
                return;
            }
            return;
        }
        ArrayList selected = selectedList;
        ArrayList mediaList = this.mediaList;
        try {
            if (requestCode == 40046 && resultCode == -1) {
                // Only the first selected item is passed to deleteMedia, and a null result is
                // taken as success. Any other result leaves the list and the selection untouched.
                if (MediaUtils.deleteMedia(this.requireActivity(), (Media) selected.get(0)) == null) {
                    try {
                        int index = mediaList.indexOf(selected.get(0));
                        // If the item is no longer in the list, indexOf gives -1 and remove
                        // throws. The inner catch then skips the rest of the reset.
                        mediaList.remove(index);
                        this.adapter.notifyItemRemoved(index);
                        // Positions after the removed one shift down, so they are rebound. For
                        // example, with 5 items, removing index 1 leaves 4 and rebinds from start
                        // 1 with count 3.
                        this.adapter.notifyItemRangeChanged(index, mediaList.size() - index);
                        selected.clear();
                        // Prefers the Context from updateLabels and falls back to the fragment's
                        // own resources.
                        Context context = this.context;
                        if (context != null) {
                            FancyToast.makeToast(this.requireActivity(), context.getString(R.string.files_deleted), 1).show();
                        } else {
                            FancyToast.makeToast(this.requireActivity(), getString(R.string.files_deleted), 1).show();
                        }
                        // Leaves selection mode: the title is shown again, the delete, count and
                        // cancel views are hidden, and the empty image appears once nothing is
                        // left.
                        selectionMode = false;
                        this.deleteImage.setVisibility(View.GONE);
                        this.creationsTextView.setVisibility(View.VISIBLE);
                        this.countTextView.setVisibility(View.GONE);
                        this.cancelImage.setVisibility(View.GONE);
                        if (mediaList.size() == 0) {
                            this.emptyImage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 40047 && resultCode == -1) {
                // No delete call is made here; the selected items are only taken out of the list.
                // The index is looked up again for each item because every removal shifts the
                // later positions.
                for (int i = 0; i < selected.size(); i++) {
                    int index = mediaList.indexOf(selected.get(i));
                    mediaList.remove(index);
                    this.adapter.notifyItemRemoved(index);
                    this.adapter.notifyItemRangeChanged(index, mediaList.size() - index);
                }
                selected.clear();
                if (context != null) {
                    FancyToast.makeToast(this.requireActivity(), context.getString(R.string.files_deleted), 1).show();
                } else {
                    FancyToast.makeToast(this.requireActivity(), getString(R.string.files_deleted), 1).show();
                }
                selectionMode = false;
                deleteImage.setVisibility(View.GONE);
                creationsTextView.setVisibility(View.VISIBLE);
                countTextView.setVisibility(View.GONE);
                cancelImage.setVisibility(View.GONE);
                if (mediaList.size() == 0) {
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup is split into two try blocks. A failure in the first returns the bare layout with
        // no adapter, listeners or dialog.
        View rootView = layoutInflater.inflate(R.layout.fragment_creations, container, false);
        RecyclerView creationsRecycler;
        try {
            adContainer = rootView.findViewById(R.id.adContainerView);
            deleteImage = rootView.findViewById(R.id.delete_image_view);
            cancelImage = rootView.findViewById(R.id.cancel_image_view);
            creationsTextView = rootView.findViewById(R.id.creations_text_view);
            // context is null until updateLabels runs; in that case the layout's own text stays.
            if (context != null) {
                creationsTextView.setText(context.getString(R.string.creations));
            }
            countTextView = rootView.findViewById(R.id.count_text_view);
            emptyImage = rootView.findViewById(R.id.no_creations);
            emptyImage.setImageResource(R.drawable.no_creations);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Cells are square and two to a row, so on a 1080-pixel-wide screen each is 540 by
            // 540.
            thumibnailParams = new FrameLayout.LayoutParams(screenWidth / 2, screenWidth / 2);

            creationsRecycler = rootView.findViewById(R.id.creationsRecycler);

            creationsRecycler.setHasFixedSize(true);

            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
            RecyclerView.ItemAnimator itemAnimator = creationsRecycler.getItemAnimator();
            // Change animations are turned off so the notifyItemChanged and notifyItemRangeChanged
            // calls rebind cells without a crossfade. A missing animator throws here and is caught
            // below, ending setup early.
            Objects.requireNonNull(itemAnimator);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

            creationsRecycler.setLayoutManager(layoutManager);
            // The adapter is made before loadMedia but is attached to the RecyclerView only after
            // the list is filled and, on newer systems, reordered.
            adapter = new ContextHolder(this);
            // loadMedia queries MediaStore synchronously on this thread.
            loadMedia();

        } catch (Exception e) {
            e.printStackTrace();
            return rootView;
        }
        try {
            if (mediaList.size() > 0) {
                this.emptyImage.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The query returns newest first; on Android 10 (API 29) and later the list is
                    // reversed to oldest first.
                    Collections.reverse(mediaList);
                }
                // The ad setup runnable is posted to run later on the UI thread, and only when
                // there are creations; otherwise the ad container is hidden.
                adContainer.post(new ClickListener(this));
            } else {
                // Show the "no creations" UI.
                if (this.emptyImage != null) {
                    this.emptyImage.setVisibility(View.VISIBLE);
                }
                adContainer.setVisibility(View.GONE);
            }
            creationsRecycler.setAdapter(adapter);


            // delete mode
            // cancel
            cancelImage.setOnClickListener(new CreationsClickListener(this, 0));
            // delete
            deleteImage.setOnClickListener(new CreationsClickListener(this, 1));
            //--------dialog initializing--------------
            // context
            FragmentActivity activity = this.requireActivity();
            // confirm dialog
            deleteDialog = new Dialog(activity);
            // A window feature must be requested before setContentView, so these two calls cannot
            // swap places.
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background, only the inflated layout's own shape is drawn.
            deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            deleteDialog.setContentView(R.layout.delete_conformation_dialog);
            // hide the delete layout
            deleteDialog.findViewById(R.id.delete_layout).setVisibility(View.GONE);
            // find
            deleteTextView = deleteDialog.findViewById(R.id.delete);
            confirmTextView = deleteDialog.findViewById(R.id.text);
            noButton = deleteDialog.findViewById(R.id.no);
            yesButton = deleteDialog.findViewById(R.id.yes);
            // set text
            if (context != null) {
                confirmTextView.setText(context.getString(R.string.delete_selected_images));
                deleteTextView.setText((context.getString(R.string.delete)));
                noButton.setText(context.getString(R.string.cancel));
                yesButton.setText(context.getString(R.string.ok));
            }
            AppCompatImageView cancel = deleteDialog.findViewById(R.id.cancel_conformationDialog);
            // The dialog's cancel icon and its yes and no buttons get modes 2, 3 and 4 of the same
            // listener class used by the header icons.
            cancel.setOnClickListener(new CreationsClickListener(this, 2));

            // yes
            yesButton.setOnClickListener(new CreationsClickListener(this, 3));

            // no
            noButton.setOnClickListener(new CreationsClickListener(this, 4));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return rootView;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // The ad views are removed and the AdView destroyed along with the view. adView is
            // nulled so a later view creation starts without it.
            ViewGroup viewGroup = adContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            AdView adView = this.adView;
            if (adView != null) {
                adView.destroy();
                this.adView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mediaList from MediaStore with images in either of the two named buckets, newest by
     * date taken first, keeping only names ending in .jpg, .jpeg or .png. It runs on the calling
     * thread and does not notify the adapter.
     */
    public final void loadMedia() {
        ArrayList items = this.mediaList;
        try {
            if (items.size() > 0) {
                items.clear();
            }
            // Only _id and _display_name are read; each Media's URI is rebuilt from the id.
            Cursor cursor = this.requireActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name"}, "bucket_display_name=? OR bucket_display_name=? ", new String[]{"Neon Background Changer Editor NL", "Photo Effects Lab NL"}, "datetaken DESC");
            if (cursor != null) {
                items.clear();
                try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // A null display name makes endsWith throw. The finally block still closes the
                    // cursor, and the items added so far stay in the list.
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    // The check is case-sensitive, so a name like IMG.JPG is skipped.
                    if (displayName.endsWith(".jpg") || displayName.endsWith(".jpeg") || displayName.endsWith(".png")) {
                        long mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                        Media media = new Media();
                        media.uri = contentUri.toString();
                        media.name = displayName;
                        media.id = mediaId;
                        items.add(media);
                    }
                }
                } finally {
                    // Closing in finally releases the cursor even when a row throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the Context for later string lookups and re-applies the texts to whichever views
     * already exist. Before the view is created, only the Context is kept.
     */
    public final void updateLabels(Context context) {
        this.context = context;
        if (creationsTextView != null) {
            creationsTextView.setText(context.getString(R.string.creations));
        }
        // The dialog's text views and buttons are looked up right after the dialog is built, so a
        // non-null dialog stands for them being set.
        if (deleteDialog != null) {
            confirmTextView.setText(context.getString(R.string.delete_selected_images));
            deleteTextView.setText((context.getString(R.string.delete)));
            noButton.setText(context.getString(R.string.cancel));
            yesButton.setText(context.getString(R.string.ok));
        }
    }

    /**
     * Leaves selection mode without deleting anything.
     */
    public final void clearSelection() {
        ArrayList selection = this.selectedList;
        try {
            Iterator it = selection.iterator();
            while (it.hasNext()) {
                // Positions are found from the selected items, so each changed cell is notified
                // before the list is cleared.
                this.adapter.notifyItemChanged(this.mediaList.indexOf((Media) it.next()));
            }
            selection.clear();
            this.selectionMode = false;
            this.deleteImage.setVisibility(View.GONE);
            this.creationsTextView.setVisibility(View.VISIBLE);
            this.countTextView.setVisibility(View.GONE);
            this.cancelImage.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
