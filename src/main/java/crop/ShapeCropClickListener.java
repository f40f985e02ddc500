package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.Image_Selection_From_Gallery;

/**
 * Picks shape cropping (count 2) and bounces the button; SwitchAnimationListener action 3 opens the
 * crop screen when the bounce ends.
 */
public final class ShapeCropClickListener implements View.OnClickListener {
    public final Image_Selection_From_Gallery activity;

    public ShapeCropClickListener(Image_Selection_From_Gallery activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.count = 2;
        activity.shapeCropButton.startAnimation(activity.bounceAnimation);
    }
}
