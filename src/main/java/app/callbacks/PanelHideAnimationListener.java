/*
 * Animation listener for the drip setup callback that sets the activity's bottom menu to GONE when
 * an animation ends, so the bar disappears only after its exit animation finishes.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

public final class PanelHideAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final DripSetupCallback owner;

    public PanelHideAnimationListener(DripSetupCallback dripSetupCallback, int n) {
        this.kind = n;
        this.owner = dripSetupCallback;
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        // Every kind gives the same result; repeat and start events are ignored.
        switch (this.kind) {
            default: {
                this.owner.activity.bottomMenuLayout.setVisibility(View.GONE);
                return;
            }
            case 0: 
        }
        this.owner.activity.bottomMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }
}
