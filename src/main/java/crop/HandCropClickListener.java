package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.Image_Selection_From_Gallery;

/**
 * Picks hand cropping (count 1) and bounces the button; SwitchAnimationListener action 3 opens the
 * crop screen when the bounce ends.
 */
public final class HandCropClickListener implements View.OnClickListener {
    public final Image_Selection_From_Gallery activity;

    public HandCropClickListener(Image_Selection_From_Gallery activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.count = 1;
        activity.handCropButton.startAnimation(activity.bounceAnimation);
    }
}
