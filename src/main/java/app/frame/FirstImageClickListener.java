/*
 * When clicked, opens cropping for the first photo of the collage, making cached item view 0 the
 * current view and setting both the crop and edit positions to 0.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

public final class FirstImageClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FirstImageClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity frameDetailActivity = this.activity;
        frameDetailActivity.currentImageView = (FrameImageView) CollageLayout.cachedItemViews.get(0);
        frameDetailActivity.cropPosition = 0;
        frameDetailActivity.editPosition = 0;
        // Crop mode is switched off, and view 0 is deselected and redrawn, before the crop screen
        // opens with the path stored at editPosition, which is always 0 here.
        CropImage.cropEnabled = false;
        ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setImageSelected(false);
        ((FrameImageView) CollageLayout.cachedItemViews.get(frameDetailActivity.editPosition)).invalidate();
        frameDetailActivity.openCropActivity((String) BaseTemplateDetailActivity.selectedImagePaths.get(frameDetailActivity.editPosition));
    }
}
