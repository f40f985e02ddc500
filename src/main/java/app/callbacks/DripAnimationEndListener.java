/*
 * Hides parts of a DripWithCategoryActivity when an animation ends, with the mode given at
 * construction choosing which views. The start and repeat callbacks do nothing.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

public final class DripAnimationEndListener implements Animation.AnimationListener {
    public final int mode;
    public final DripWithCategoryActivity activity;

    public DripAnimationEndListener(DripWithCategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        DripWithCategoryActivity activity = this.activity;
        switch (mode) {
            case 0:
                // INVISIBLE keeps the layout space. Mode 2 uses GONE, which frees it.
                activity.bottomMenuLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                // Mode 1 collapses two panels at once, freeing their layout space.
                activity.textEditPanel.setVisibility(View.GONE);
                activity.editorPanel.setVisibility(View.GONE);
                return;
            case 2:
                activity.bottomMenuLayout.setVisibility(View.GONE);
                return;
            // Any mode other than 0, 1 or 2 lands here and hides menuLayout with INVISIBLE, which
            // keeps its space.
            default:
                activity.menuLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
