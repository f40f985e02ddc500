/*
 * Animation listener that hides a menu or text panel of the background changer activity once an
 * animation ends; kind picks which views are hidden and whether they become GONE or INVISIBLE.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

public final class ActivityAnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final BackgroundChangerWithCategoryActivity activity;

    public ActivityAnimationEndListener(BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity, int n) {
        this.kind = n;
        this.activity = backgroundChangerWithCategoryActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        // Kind 0 hides the main menu and 1 hides the sub menu, both as INVISIBLE so they keep
        // their layout space; 2 removes the text panel and its container; any other kind removes
        // the sub menu with GONE.
        switch (this.kind) {
            default: {
                this.activity.subMenuLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                this.activity.textPanel.setVisibility(View.GONE);
                this.activity.textContainer.setVisibility(View.GONE);
                return;
            }
            case 1: {
                this.activity.subMenuLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 0: 
        }
        this.activity.mainMenuLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }
}
