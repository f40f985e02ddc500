/*
 * Has three roles. apply loads the image for the currently selected collage cell of a
 * FrameDetailActivity, from a file path or from bitmaps decoded once from the template's original
 * paths. It applies filter position - 1 when position is positive and saves the result. It then
 * updates the shared selected-path list and template cells for that cell, and deletes cached image
 * files whose names are no longer selected. execute reschedules a transport context with the
 * stored attempt plus one. onAdClosed opens the share screen for a tapped creation.
 */
package app.transport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ads.callbacks.AdClosedListener;
import app.frame.FrameImageView;
import app.frame.InvalidateItemRunnable;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import app.sync.Task2;
import app.ui.ContextHolder;
import app.ui.CreationsFragment;
import app.ui.MediaItemHolder;
import collage.view.CollageCell;
import collage.view.CollageLayout;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import app.imaging.PhotoUtils;
import files.ImageFileFilter;
import transform.Transformer;

import java.io.File;
import java.util.ArrayList;

public final class FrameLoadTask implements Task2, AdClosedListener, Transformer {
    /**
     * Holds a FrameDetailActivity in apply, a TransportRuntime in execute, and a ContextHolder in
     * onAdClosed.
     */
    public final Object activity;
    /**
     * Holds a file path string, a TransportContext, or a MediaItemHolder, matching the roles
     * above.
     */
    public final Object path;
    /**
     * Holds the filter index plus one in apply, the attempt in execute, and the tapped media
     * position in onAdClosed.
     */
    public final int position;

    public FrameLoadTask(int position, ContextHolder activity, MediaItemHolder path) {
        this.activity = activity;
        this.path = path;
        this.position = position;
    }

    public FrameLoadTask(FrameDetailActivity activity, int position, String path) {
        this.activity = activity;
        this.position = position;
        this.path = path;
    }

    @Override
    public final Object apply(Object input) {
        FrameDetailActivity activity = (FrameDetailActivity) this.activity;
        String path = (String) this.path;
        ArrayList pendingPhotos = activity.pendingPhotos;
        try {
            // The view id serves as an index into pendingPhotos, selectedImagePaths,
            // cachedItemViews and each template's cells, so it must be a valid position in each.
            int viewId = activity.currentImageView.getId();
            Bitmap sourceBitmap;
            Bitmap.Config config;
            if (path == null) {
                // Originals are decoded only while the list is empty, so later calls reuse them
                // instead of decoding again.
                if (pendingPhotos.isEmpty()) {
                    for (int i = 0; i < BaseTemplateDetailActivity.originalImagePaths.size(); i++) {
                        pendingPhotos.add(PhotoUtils.loadBitmap((String) BaseTemplateDetailActivity.originalImagePaths.get(i)));
                    }
                }
                sourceBitmap = (Bitmap) pendingPhotos.get(viewId);
                config = ((Bitmap) pendingPhotos.get(viewId)).getConfig();
            } else {
                sourceBitmap = BitmapFactory.decodeFile(path);
                // decodeFile returns null for an unreadable file, and apply then returns true at
                // once without touching the activity's bitmaps.
                if (sourceBitmap == null) {
                    return true;
                }
                config = sourceBitmap.getConfig();
            }

            // A mutable copy, so filtering and later edits leave the source bitmap unchanged.
            activity.baseBitmap = sourceBitmap.copy(config, true);
            // Position 0 means no filter; position 3 applies filter index 2.
            if (position > 0) {
                activity.baseBitmap = activity.applyFilterBitmap(activity.baseBitmap, position - 1);
            }

            // A second mutable copy, saved under this view's id, while baseBitmap keeps the
            // filtered base.
            activity.filteredBitmap = activity.baseBitmap.copy(activity.baseBitmap.getConfig(), true);
            activity.saveFilteredBitmap(activity.filteredBitmap, viewId);
            // Records which filter position the current view now uses.
            FrameDetailActivity.indexToIdMap.put(activity.currentImageView.getId(), position);

            // Removing at viewId and adding at viewId replaces that entry in place, keeping every
            // other path at its index.
            BaseTemplateDetailActivity.selectedImagePaths.remove(viewId);
            String templateForIndex = ((FrameImageView) CollageLayout.cachedItemViews.get(viewId)).getPhotoItem().imagePath;
            BaseTemplateDetailActivity.selectedImagePaths.add(viewId, ((FrameImageView) CollageLayout.cachedItemViews.get(viewId)).getPhotoItem().imagePath);
            activity.runOnUiThread(new InvalidateItemRunnable(viewId));

            // In every template, only the cell whose index equals viewId gets the new image path.
            for (int k = 0; k < BaseTemplateDetailActivity.templateItems.size(); ++k) {
                ArrayList cells = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(k)).cells;
                for (int l = 0; l < cells.size(); ++l) {
                    if (l == viewId) {
                        ((CollageCell) cells.get(l)).imagePath = templateForIndex;
                    }
                }
            }

            // Rebuilt on each call so it mirrors selectedImagePaths exactly.
            if (activity.selectedFileNames == null) {
                activity.selectedFileNames = new ArrayList();
            } else {
                activity.selectedFileNames.clear();
            }

            for (int i = 0; i < BaseTemplateDetailActivity.selectedImagePaths.size(); ++i) {
                // Keeps only the text after the last '/'; a path with no slash stays whole because
                // lastIndexOf returns -1 and substring starts at 0.
                activity.selectedFileNames.add(((String) BaseTemplateDetailActivity.selectedImagePaths.get(i)).substring(((String) BaseTemplateDetailActivity.selectedImagePaths.get(i)).lastIndexOf('/') + 1));
            }

            // Created when missing so that the listing below has a directory to read.
            File cacheDir = new File(activity.filterCacheDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Remove cached files that no longer belong to a selected image.
            String[] fileNames = cacheDir.list(new ImageFileFilter(8));
            // File.list returns null when the directory cannot be read, and then nothing is
            // deleted.
            if (fileNames != null && fileNames.length > 0) {
                int count = fileNames.length;
                boolean keep = false;

                // keep ends every pass as false, so each file is judged alone: kept when its name
                // is selected, otherwise deleted if it still exists.
                for (int idx = 0; idx < count; ++idx) {
                    String fileName = fileNames[idx];
                    if (activity.selectedFileNames.contains(fileName)) {
                        keep = true;
                    }

                    if (!keep) {
                        keep = false;
                        File cachedFile = new File(activity.filterCacheDir + "/" + fileName);
                        if (cachedFile.exists()) {
                            try {
                                // File.delete reports failure by returning false; the catch only
                                // handles thrown exceptions.
                                cachedFile.delete();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        keep = false;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while decoding or copying is printed, and apply still returns
            // true.
            e.printStackTrace();
        }

        // Every path through apply that does not throw returns true.
        return true;
    }

    @Override
    public final Object execute() {
        TransportRuntime runtime = (TransportRuntime) this.activity;
        TransportContext context = (TransportContext) this.path;
        WorkScheduler scheduler = (WorkScheduler) runtime.workScheduler;
        int jobId = this.position;
        // Example: attempt 2 is scheduled as attempt 3, with the false flag passed straight
        // through.
        scheduler.schedule(context, jobId + 1, false);
        return null;
    }

    @Override
    public final void onAdClosed() {
        Fragment fragment = ((ContextHolder) this.activity).fragment;
        MediaItemHolder item = (MediaItemHolder) this.path;
        int position = this.position;

        try {
            ((CreationsFragment) fragment).pendingIndex = item.getAdapterPosition();
            // The pending index is set before the check. The share screen opens only when isAdded() is
            // true, and it receives the media list and the tapped position.
            if (((CreationsFragment) fragment).isAdded()) {
                // The intent is built from the application context reached through the fragment's
                // text view.
                Intent intent = new Intent(((CreationsFragment) fragment).creationsTextView.getContext().getApplicationContext(), CreationShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("media_list", ((CreationsFragment) fragment).mediaList);
                intent.putExtras(bundle);
                // The share screen receives the tapped position from the field, not the adapter
                // position stored above.
                intent.putExtra("imagePosition", position);
                ((CreationsFragment) fragment).startActivityForResult(intent, 10042);
            }
        } catch (Exception ex) {
            // Any exception while building or starting the intent is printed and not rethrown, so
            // closing the ad still completes.
            ex.printStackTrace();
        }
    }
}
