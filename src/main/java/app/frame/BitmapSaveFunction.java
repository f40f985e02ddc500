/*
 * Copies a source bitmap into the frame activity, optionally applies one of its filters, writes
 * the result as a JPEG to the given path, and then points the edited photo at that path. The
 * RxJava Function ignores its input and works only through the activity's fields (baseBitmap,
 * filteredBitmap, currentImageView, editPosition) and the shared static lists selectedImagePaths
 * and cachedItemViews. It must therefore run while those fields still describe the photo being
 * edited. Any error is printed, and apply returns true whether or not the save succeeded.
 */
package app.frame;

import android.graphics.Bitmap;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.tasks.UiUpdateRunnable;
import collage.view.CollageLayout;
import io.reactivex.rxjava3.functions.Function;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaveFunction implements Function<Object, Object> {
    public final FrameDetailActivity activity;
    public final int filterIndex;
    public final Bitmap bitmap;
    public final String filePath;

    public BitmapSaveFunction(FrameDetailActivity frameDetailActivity, int filterIndex, Bitmap bitmap, String filePath) {
        this.activity = frameDetailActivity;
        this.filterIndex = filterIndex;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    @Override
    public final Object apply(Object input) {
        Bitmap bitmap = this.bitmap;
        String path = this.filePath;
        float seekStep = FrameDetailActivity.seekStepPx;
        FrameDetailActivity frameDetailActivity = this.activity;
        try {
            // Working on a mutable copy leaves the caller's bitmap unchanged, and the copy becomes
            // the activity's base image.
            frameDetailActivity.baseBitmap = bitmap.copy(bitmap.getConfig(), true);
            int chosenFilter = this.filterIndex;
            // A filterIndex of 0 means no filter; otherwise the activity's filter list is
            // zero-based, so filterIndex 3 applies filter 2.
            if (chosenFilter > 0) {
                frameDetailActivity.baseBitmap = frameDetailActivity.applyFilterBitmap(frameDetailActivity.baseBitmap, chosenFilter - 1);
            }
            frameDetailActivity.filteredBitmap = frameDetailActivity.baseBitmap.copy(frameDetailActivity.baseBitmap.getConfig(), true);
            File file = new File(path);
            // A failed write is printed and rethrown, so the path update below is skipped.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                frameDetailActivity.filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
            if (path != null) {
                // The old entry at editPosition is removed here and re-added further down with the
                // new path, at the same index, so the order of the list is kept.
                BaseTemplateDetailActivity.selectedImagePaths.remove(frameDetailActivity.editPosition);
                String oldPath = frameDetailActivity.currentImageView.getPhotoItem().imagePath;
                // Every cached view whose photo still points at the old path is switched to the
                // new file, so the same image placed in several cells updates in all of them.
                for (int index = 0; index < CollageLayout.cachedItemViews.size(); index++) {
                    if (((FrameImageView) CollageLayout.cachedItemViews.get(index)).getPhotoItem().imagePath.equals(oldPath)) {
                        ((FrameImageView) CollageLayout.cachedItemViews.get(index)).getPhotoItem().imagePath = path;
                        frameDetailActivity.currentImageView.getPhotoItem().imagePath = path;
                    }
                }
                FrameImageView frameImageView = frameDetailActivity.currentImageView;
                if (frameImageView != null) {
                    // runOnUiThread hands the view update, with the new path, to the main thread,
                    // because Android views may only be changed there.
                    frameDetailActivity.runOnUiThread(new UiUpdateRunnable(9, frameDetailActivity, path));
                    BaseTemplateDetailActivity.selectedImagePaths.add(frameDetailActivity.editPosition, frameDetailActivity.currentImageView.getPhotoItem().imagePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
