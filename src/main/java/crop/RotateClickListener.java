package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

/**
 * Rotate button of the hand crop: stores the action (mode 4) and bounces the button; the work runs
 * when the bounce ends (SwitchAnimationListener action 2).
 */
public final class RotateClickListener implements View.OnClickListener {
    public final CroppingActivity activity;

    public RotateClickListener(CroppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mode = 4;
        view.startAnimation(activity.bounceAnimation);
    }
}
