package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

/**
 * Reset button of the hand crop: stores the action (mode 3) and bounces the button; the work runs
 * when the bounce ends (SwitchAnimationListener action 2).
 */
public final class ResetClickListener implements View.OnClickListener {
    public final CroppingActivity activity;

    public ResetClickListener(CroppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mode = 3;
        view.startAnimation(activity.bounceAnimation);
    }
}
