package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.ShapeCropImageActivity;

/**
 * Done button of the shape crop: bounces it; SwitchAnimationListener action 4 saves the cut-out
 * when the bounce ends.
 */
public final class ShapeDoneClickListener implements View.OnClickListener {
    public final ShapeCropImageActivity activity;

    public ShapeDoneClickListener(ShapeCropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.doneButton.startAnimation(activity.bounceAnimation);
    }
}
