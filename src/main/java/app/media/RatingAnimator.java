/*
 * Animates a SimpleRatingBar filling up to a target rating. The constructor sets the target to the
 * bar's star count, the repeat count to one and the interpolator to a bounce. Callers may change
 * these public fields before calling start(). start() builds a ValueAnimator, stores it in the
 * bar's animator field and feeds each frame's value to setRating.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import app.handlers.AnimatorCallback;

import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;

public final class RatingAnimator {
   public final SimpleRatingBar ratingBar;
   public float rating;
   public int repeatCount;
   public Interpolator interpolator;

   public RatingAnimator(SimpleRatingBar ratingBar) {
      this.ratingBar = ratingBar;
      this.interpolator = new BounceInterpolator();
      this.rating = (float) ratingBar.getNumberOfStars();
      this.repeatCount = 1;
   }

   // Animates the bar from zero up to the normalized rating
   public final void start() {
      SimpleRatingBar ratingBar = this.ratingBar;
      // The normalized value is written back into rating, so any later start() animates toward the
      // normalized figure.
      this.rating = ratingBar.normalizeRating(this.rating);
      ratingBar.animator = ValueAnimator.ofFloat(0.0F, this.rating);
      ratingBar.animator.setDuration(50L);
      // setRepeatCount counts extra runs after the first, so the default of one plays the
      // zero-to-rating sweep twice.
      ratingBar.animator.setRepeatCount(this.repeatCount);
      ratingBar.animator.addUpdateListener(animation -> ratingBar.setRating((Float) animation.getAnimatedValue()));
      Interpolator interpolator = this.interpolator;
      if (interpolator != null) {
         ratingBar.animator.setInterpolator(interpolator);
      }

      ratingBar.animator.addListener(new AnimatorCallback(ratingBar, 2));
      ratingBar.animator.start();
   }
}
