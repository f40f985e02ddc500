/*
 * Resets the pending image view's matrix so that its image is centred in the view and scaled to
 * cover it.
 */
package app.frame;

import android.graphics.Matrix;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class FitImageClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FitImageClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameDetailActivity activity = this.activity;
        Matrix matrix = activity.pendingImageView.getImageMatrix();
        matrix.set(new Matrix());
        // These are the offsets that centre the image: a 1080-wide view holding a 540-wide image
        // gives x = 270.
        float x = (activity.pendingImageView.getViewWidth() - activity.pendingImageView.getImage().getWidth()) / 2.0F;
        float y = (activity.pendingImageView.getViewHeight() - activity.pendingImageView.getImage().getHeight()) / 2.0F;
        // Taking the larger of the two ratios makes the image cover the view in both directions,
        // cropping the other one. Scaling about the view's centre keeps the centring done above.
        float scale = Math.max(activity.pendingImageView.getViewWidth() / activity.pendingImageView.getImage().getWidth(), activity.pendingImageView.getViewHeight() / activity.pendingImageView.getImage().getHeight());
        matrix.postTranslate(x, y);
        matrix.postScale(scale, scale, activity.pendingImageView.getViewWidth() / 2.0F, activity.pendingImageView.getViewHeight() / 2.0F);
        activity.pendingImageView.setMatrix(matrix);
        activity.pendingImageView.invalidate();
    }
}
