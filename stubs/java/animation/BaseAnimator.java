// Stand-in for the page indicator's BaseAnimation (not in the tree), the base of animation.RevealAnimator: the animator and its duration.
package animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import notifications.NotificationSender;

public abstract class BaseAnimator {
    /** Told of each animated value. */
    public final NotificationSender sender;
    public long duration = 350;
    public Animator animator;

    public BaseAnimator(NotificationSender sender) {
        this.sender = sender;
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    public void applyDuration(long duration) {
        this.duration = duration;
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
    }
}
