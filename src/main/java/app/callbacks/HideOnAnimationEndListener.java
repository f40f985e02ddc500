/*
 * Hides the frame panel of the owner's associated activity when an animation ends. The panel stays
 * visible for the whole animation and is set to GONE only at its end. Both modes do the same, and
 * start and repeat events are ignored.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener
{
    public final int mode;

    public final PhotoFrameCallback2 owner;

    public HideOnAnimationEndListener(PhotoFrameCallback2 owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode)
        {
            case 0:
            {
                (owner.associatedActivity).framePanel.setVisibility(View.GONE);
                break;
            }
            default:
            {
                (owner.associatedActivity).framePanel.setVisibility(View.GONE);
                break;
            }
        }
    }
    @Override
    public void onAnimationStart(Animation animation) {}
    @Override
    public void onAnimationRepeat(Animation animation) {}

}
