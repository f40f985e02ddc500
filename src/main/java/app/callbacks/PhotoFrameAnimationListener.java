/*
 * Hides a panel of the photo-frame screen when an animation finishes, with actionId choosing the
 * panel and whether it becomes INVISIBLE or GONE. Only onAnimationEnd does any work.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

/**
 * It must be attached to the animation with setAnimationListener so that the end callback fires.
 */
public final class PhotoFrameAnimationListener implements Animation.AnimationListener {
    public final int actionId;
    public final com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity activity;

    public PhotoFrameAnimationListener(com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity photoFrameActivity, int actionCode) {
        this.actionId = actionCode;
        this.activity = photoFrameActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int action = this.actionId;
        com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity photoFrameActivity = this.activity;
        switch (action) {
            case 0:
                photoFrameActivity.filterPanel.setVisibility(View.INVISIBLE);
                return;
            case 1:
                photoFrameActivity.framePanel.setVisibility(View.INVISIBLE);
                return;
            case 2:
                photoFrameActivity.filterList.setVisibility(View.GONE);
                return;
            case 3:
                photoFrameActivity.textEditPanel.setVisibility(View.GONE);
                // Case 3 is the only branch that hides two panels, textEditPanel and mainPanel, at
                // once.
                photoFrameActivity.mainPanel.setVisibility(View.GONE);
                return;
            case 4:
                photoFrameActivity.framePanel.setVisibility(View.GONE);
                return;
            case 5:
                photoFrameActivity.filterList.setVisibility(View.INVISIBLE);
                return;
            case 6:
                photoFrameActivity.framePanel.setVisibility(View.GONE);
                return;
            default:
                photoFrameActivity.filterList.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
