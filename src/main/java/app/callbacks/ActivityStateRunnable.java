/*
 * Deferred action for the portrait share screen, posted from click handlers. Most kinds set the
 * activity's shareTarget code and call shareToTarget. Kind 0 loads the hand animation and opens
 * the rate dialog, and kind 5 resets the rating and pulses the hand image. In those two kinds
 * exceptions are printed and swallowed, so a failed load does not crash the callback.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;

public final class ActivityStateRunnable implements Runnable {
    public final int kind;
    public final PortraitShareActivity activity;

    public ActivityStateRunnable(PortraitShareActivity portraitShareActivity, int n) {
        this.kind = n;
        this.activity = portraitShareActivity;
    }

    @Override
    public final void run() {
        // Kind does not equal the share target: 1 gives 6, 2 gives 1, 3 gives 2, 4 gives 4, 6
        // gives 8, 7 gives 3, and any value other than 0 and 5 gives 7. So kind 8, posted by a
        // click, lands on target 7.
        switch (this.kind) {
            default: {
                this.activity.shareTarget = 7;
                this.activity.shareToTarget();
                return;
            }
            case 7: {
                this.activity.shareTarget = 3;
                this.activity.shareToTarget();
                return;
            }
            case 6: {
                this.activity.shareTarget = 8;
                this.activity.shareToTarget();
                return;
            }
            case 5: {
                try {
                    this.activity.rating = 0.0f;
                    this.activity.handImage.startAnimation(this.activity.pulseAnimation);
                    this.activity.handImage.setVisibility(View.VISIBLE);
                    // The listener is attached right after startAnimation and still receives the
                    // end event, because the animation runs on later frames; it passes kind 0 to
                    // SwitchAnimationListener.
                    this.activity.pulseAnimation.setAnimationListener(new SwitchAnimationListener(this.activity, 0));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 4: {
                this.activity.shareTarget = 4;
                this.activity.shareToTarget();
                return;
            }
            case 3: {
                this.activity.shareTarget = 2;
                this.activity.shareToTarget();
                return;
            }
            case 2: {
                this.activity.shareTarget = 1;
                this.activity.shareToTarget();
                return;
            }
            case 1: {
                this.activity.shareTarget = 6;
                this.activity.shareToTarget();
                return;
            }
            case 0: 
        }
        try {
            // The animation must be loaded before showRateDialog, whose hand pulse reads pulseAnimation.
            this.activity.pulseAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.hand_up);
            this.activity.showRateDialog();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
