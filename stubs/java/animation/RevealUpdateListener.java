// Stand-in for the page indicator's worm update listener that animation.RevealAnimator adds: the first half moves the far edge, the reversed half the near one.
package animation;

import android.animation.ValueAnimator;

import geometry.Bounds;

public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RevealAnimator animator;
    public final Bounds bounds;
    public final boolean reversed;

    public RevealUpdateListener(RevealAnimator animator, Bounds bounds, boolean reversed) {
        this.animator = animator;
        this.bounds = bounds;
        this.reversed = reversed;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (reversed) {
            bounds.min = value;
        } else {
            bounds.max = value;
        }
    }
}
