package app.handlers;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

import app.callbacks.SwitchAnimationListener;

/**
 * Delayed steps of the exit screen. 0 starts the alternating reveal of the two banner views; 1
 * shows the hand that hints at the rating stars.
 */
public final class DelayedTask implements Runnable {
    public final ExitActivity activity;
    public final int kind;

    public DelayedTask(ExitActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ExitActivity activity = this.activity;
        try {
            switch (kind) {
                case 0:
                    if (activity.revealTask != null) {
                        activity.revealHandler.post(activity.revealTask);
                    }
                    break;
                default:
                    // The rating is reset before the hand is shown, as when the hint repeats.
                    activity.rating = 0.0f;
                    activity.handImageView.startAnimation(activity.handAnimation);
                    activity.handImageView.setVisibility(View.VISIBLE);
                    activity.handAnimation.setAnimationListener(new SwitchAnimationListener(activity, 1));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
