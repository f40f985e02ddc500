/*
 * On each animation frame, sets the margin of a view on the sheet's side from the animator's
 * progress, then asks for a new layout. The side is read from the behavior's edge mode on every
 * frame: mode 0 sets the left margin, any other mode the right margin.
 */
package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.AnimationMath;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Animates the edge margin of a view from {@code startMargin} down to 0. */
public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimatorListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams layoutParams, int startMargin, View view) {
        this.behavior = sideSheetBehavior;
        this.params = layoutParams;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SideSheetEdge sideSheetEdge = this.behavior.a;
        // The animated fraction already includes the animator's interpolator, unlike the raw
        // elapsed fraction.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int margin = AnimationMath.lerp(this.startMargin, animatedFraction, 0);
        int i = sideSheetEdge.mode;
        ViewGroup.MarginLayoutParams layoutParams = this.params;
        switch (i) {
            case 0:
                layoutParams.leftMargin = margin;
                break;
            default:
                layoutParams.rightMargin = margin;
                break;
        }
        // Changing the params fields alone does not relayout the view, so a layout pass is
        // requested.
        this.view.requestLayout();
    }
}
