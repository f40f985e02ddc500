package app.callbacks;

import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

public final class ActivityAnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final BackgroundChangerWithCategoryActivity activity;

    public ActivityAnimationEndListener(BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity, int n) {
        this.kind = n;
        this.activity = backgroundChangerWithCategoryActivity;
    }

    /**
     * Kinds 0 and 1 use INVISIBLE (4), which keeps the view's layout space. Kind 2 and unlisted
     * kinds use GONE (8).
     */
    @Override
    public final void onAnimationEnd(Animation animation2) {
        switch (this.kind) {
            default: {
                this.activity.subMenuLayout.setVisibility(8);
                return;
            }
            case 2: {
                // Menu and overlay are hidden together so neither is left showing without the
                // other.
                this.activity.textPanel.setVisibility(8);
                this.activity.textContainer.setVisibility(8);
                return;
            }
            case 1: {
                this.activity.subMenuLayout.setVisibility(4);
                return;
            }
            case 0: 
        }
        this.activity.mainMenuLayout.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }
}
