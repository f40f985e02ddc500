package crop;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

/**
 * Undo button of the hand crop: stores the action (mode 1) and bounces the button; the work runs
 * when the bounce ends (SwitchAnimationListener action 2).
 */
public final class UndoClickListener implements View.OnClickListener {
    public final CroppingActivity activity;

    public UndoClickListener(CroppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mode = 1;
        view.startAnimation(activity.bounceAnimation);
    }
}
