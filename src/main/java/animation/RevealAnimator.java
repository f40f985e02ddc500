/*
 * Builds and drives a two-step reveal animation around a center point and radius. reveal stores
 * the geometry and takes four coordinates from computeRect. It then chains two ValueAnimators from
 * createValueAnimator, each half the inherited duration, into an AnimatorSet kept in the inherited
 * animator field. seekToFraction scrubs that set by hand, handing play time to the children in
 * turn, and the shared bounds object is filled by reveal and passed to both update listeners.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.m0_2;

import geometry.Bounds;
import notifications.NotificationSender;

import java.util.Collection;

public class RevealAnimator extends BaseAnimator
{
	
	/**
	 * Last geometry given to reveal, compared on the next call to decide whether the set must be
	 * rebuilt.
	 */
	public int centerX;
	public int centerY;
	public int radius;
	public boolean reversed;
	public final Bounds bounds = new Bounds();
	
	
	public RevealAnimator( final NotificationSender sender )
	{
		super( sender );
	}
	
	
	@Override
	public final Animator createAnimator()
	{
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
		return animatorSet;
	}
	
	/**
	 * With cx=100, cy=50, radius=40 the constructor gets (60, 10, 140, 90); reversed swaps each
	 * pair to (140, 90, 60, 10).
	 */
	public final m0_2 computeRect( final boolean reversed )
	{
		final int cx = this.centerX;
		final int cy = this.centerY;
		final int radius = this.radius;
		
		int left;
		int top;
		int right;
		int bottom;
		
		if ( reversed )
		{
			left = cx + radius;
			top = cy + radius;
			right = cx - radius;
			bottom = cy - radius;
		}
		else
		{
			left = cx - radius;
			top = cy - radius;
			right = cx + radius;
			bottom = cy + radius;
		}
		
		return new m0_2( left, top, right, bottom );
	}
	
	/**
	 * The animator steps integers from the first value to the second; reversed and bounds go only
	 * to the RevealUpdateListener that receives each update.
	 */
	public final ValueAnimator createValueAnimator( final int left, final int right, final long duration,
			final boolean reversed, final Bounds bounds )
	{
		final ValueAnimator valueAnimator = ValueAnimator.ofInt( left, right );
		valueAnimator.setInterpolator( new AccelerateDecelerateInterpolator() );
		valueAnimator.setDuration( duration );
		valueAnimator.addUpdateListener( new RevealUpdateListener( this, bounds, reversed ) );
		return valueAnimator;
	}
	
	public RevealAnimator setDuration( final long duration )
	{
		this.applyDuration( duration );
		return this;
	}
	
	public BaseAnimator setFraction( final float fraction )
	{
		return this.seekToFraction( fraction );
	}
	
	public RevealAnimator seekToFraction( final float fraction )
	{
		if ( this.animator == null )
		{
			return this;
		}
		
		// Spread the play time over the child animations in order
		final long duration = ( long ) ( fraction * this.duration );
		// Example: duration 1000 and fraction 0.75 give 750 ms; with two 500 ms children the first
		// is set to 500 and the second to the remaining 250.
		long currentDuration = duration;
		final Collection<Animator> animatorCollection = ( ( AnimatorSet ) this.animator ).getChildAnimations();
		
		for ( final Animator animator : animatorCollection )
		{
			final ValueAnimator valueAnimator = ( ValueAnimator ) animator;
			final long childDuration = valueAnimator.getDuration();
			// A remainder equal to the child's length takes the else branch, which also plays it
			// fully; every later child is then set to time 0.
			if ( currentDuration > childDuration )
			{
				valueAnimator.setCurrentPlayTime( childDuration );
				currentDuration -= childDuration;
			}
			else
			{
				valueAnimator.setCurrentPlayTime( currentDuration );
				currentDuration = 0;
			}
		}
		
		return this;
	}
	
	public RevealAnimator reveal( final boolean reversed,
			final int centerX, final int centerY, final int radius )
	{
		final boolean needRebuild = this.centerX != centerX || this.centerY != centerY ||
				this.radius != radius ||
				this.reversed != reversed;
		// Unchanged arguments keep the existing set, so repeating the same geometry does not
		// restart it.
		if ( !needRebuild )
		{
			return this;
		}
		
		this.animator = new AnimatorSet();
		this.animator.setInterpolator( new AccelerateDecelerateInterpolator() );
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		this.reversed = reversed;
		
		// With centerX 100 and radius 40 the bounds become 60 to 140.
		this.bounds.min = centerX - radius;
		this.bounds.max = centerX + radius;
		
		final m0_2 rect = this.computeRect( reversed );
		// The two halves played in sequence fill the whole duration, except that integer division
		// drops an odd millisecond (301 gives 150 + 150).
		final long duration = this.duration / 2L;
		final ValueAnimator first = this.createValueAnimator( rect.a, rect.b, duration, false, this.bounds );
		final ValueAnimator second = this.createValueAnimator( rect.c, rect.d, duration, true, this.bounds );
		
		( ( AnimatorSet ) this.animator ).playSequentially( first, second );
		return this;
	}
	
}
