package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

/**
 * Hides one panel of the drip screen when its animation ends. mode picks the panel, and the start
 * and repeat callbacks do nothing.
 */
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
                // 4 is View.INVISIBLE, which keeps the layout space. Mode 2 uses 8, View.GONE,
                // which frees it.
                activity.bottomMenuLayout.setVisibility(4);
                return;
            case 1:
                activity.textEditPanel.setVisibility(View.GONE);
                activity.editorPanel.setVisibility(View.GONE);
                return;
            case 2:
                activity.bottomMenuLayout.setVisibility(8);
                return;
            default:
                // Any mode other than 0, 1 or 2 hides menuLayout.
                activity.menuLayout.setVisibility(4);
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
