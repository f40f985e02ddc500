/*
 * Animation listener tied to the background changer setup callback that removes the activity's sub
 * menu from layout with GONE when the animation ends.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

public final class OverlayHideAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final BackgroundChangerInitCallback owner;

    public OverlayHideAnimationListener(BackgroundChangerInitCallback backgroundChangerInitCallback, int n) {
        this.kind = n;
        this.owner = backgroundChangerInitCallback;
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        // Both branches act the same, so kind has no visible effect here; GONE, unlike INVISIBLE,
        // also frees the sub menu's layout space.
        switch (this.kind) {
            default: {
                this.owner.activity.subMenuLayout.setVisibility(View.GONE);
                return;
            }
            case 0: 
        }
        this.owner.activity.subMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }
}
