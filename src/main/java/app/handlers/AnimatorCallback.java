/*
 * Reacts to the end of animations for two unrelated owners, picked by revealType. Codes 0 and 1
 * come from RevealTask's circular reveals: when one reveal view finishes expanding on top, the
 * view beneath it is hidden so the two views can keep alternating. Any other code treats instance
 * as a SimpleRatingBar and reports its current rating to its listener whenever the animation is
 * cancelled, ends or repeats.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;

public final class AnimatorCallback implements Animator.AnimatorListener {
	
	/**
	 * Values 0 and 1 expect instance to be a RevealTask; any other value expects a
	 * SimpleRatingBar, or the cast throws.
	 */
	public final int revealType;
	public final Object instance;
	
	public AnimatorCallback(Object bindings, int revealType) {
		this.revealType = revealType;
		this.instance = bindings;
	}

	@Override
	public final void onAnimationCancel(Animator anim) {
		switch (revealType) {
		case  0:
			break;

		case  1:
			break;

		default: {
			SimpleRatingBar this_ = (SimpleRatingBar) instance;

			if (this_.ratingListener != null) {
				this_.ratingListener.onValueChanged(this_.rating, false);
			}
		}
			break;
		}
	}

	@Override
	public final void onAnimationEnd(Animator anim) {
		switch (revealType) {
		case  0: {
			RevealTask outer = (RevealTask) instance;

			if (outer.activity.secondRevealView.getVisibility() == View.VISIBLE) {
				outer.activity.secondRevealView.setVisibility(View.GONE);
			}
		}
			break;

		case  1: {
			RevealTask outer = (RevealTask) instance;

			if (outer.activity.firstRevealView != null) {
				if (outer.activity.firstRevealView.getVisibility() == View.VISIBLE) {
					outer.activity.firstRevealView.setVisibility(View.GONE);
				}
			}
		}
			break;

		default: {
			SimpleRatingBar this_ = (SimpleRatingBar) instance;

			if (this_.ratingListener != null) {
				this_.ratingListener.onValueChanged(this_.rating, false);
			}
		}
			break;
		}
	}

	@Override
	public final void onAnimationRepeat(Animator anim) {
		switch (revealType) {
		case  0:
			break;

		case  1:
			break;

		default: {
			SimpleRatingBar this_ = (SimpleRatingBar) instance;

			if (this_.ratingListener != null) {
				this_.ratingListener.onValueChanged(this_.rating, false);
			}
		}
			break;
		}
	}

	@Override
	public final void onAnimationStart(Animator anim) { }
}
