// Stand-in for Material's AnimationUtils.lerp under the name and argument order sidesheet.MarginAnimatorListener uses.
package animation;

import com.google.android.material.animation.AnimationUtils;

public final class AnimationMath {
    private AnimationMath() {
    }

    public static int lerp(int start, float fraction, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }
}
