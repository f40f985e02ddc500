package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

/**
 * Redo button of the hand crop: stores the action (mode 2) and bounces the button; the work runs
 * when the bounce ends (SwitchAnimationListener action 2).
 */
public final class RedoClickListener implements View.OnClickListener {
    public final CroppingActivity activity;

    public RedoClickListener(CroppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mode = 2;
        view.startAnimation(activity.bounceAnimation);
    }
}
