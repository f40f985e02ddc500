/*
 * Hides part of the activity's UI when an animation finishes, with kind selecting which part and
 * how. INVISIBLE keeps the view's layout space, while GONE removes it.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final NeonBackgroundChangerActivity activity;

    public VisibilityAnimationListener(NeonBackgroundChangerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Kinds 1 and 3 leave frameContainer invisible but still laid out; kind 4 and any other
        // value remove it from layout.
        switch (this.kind) {
            case 0 -> this.activity.toolsLayout.setVisibility(View.INVISIBLE);
            case 1 -> this.activity.frameContainer.setVisibility(View.INVISIBLE);
            case 2 -> {
                // Kind 2 closes both text panels together.
                this.activity.textPanel.setVisibility(View.GONE);
                this.activity.optionsPanel.setVisibility(View.GONE);
            }
            case 3 -> this.activity.frameContainer.setVisibility(View.INVISIBLE);
            case 4 -> this.activity.frameContainer.setVisibility(View.GONE);
            default -> this.activity.frameContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
