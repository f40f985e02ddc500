/*
 * Drives the exit screen's timing, chosen by phase. Phase 0 plays a one-second circular reveal,
 * alternately on two stacked views, and reschedules activity.revealTask every 1.5 s. Any other
 * phase polls every 2 s until MainActivity.sessionStarted is set, then starts DelayedTask2, which
 * loads the exit ads after a further 500 ms.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

public final class RevealTask implements Runnable {
	public final int phase;
	public final ExitActivity activity;

	public RevealTask(ExitActivity this_, int position) {
		this.phase = position;
		this.activity = this_;
	}

	@Override
	public final void run() {
		final int showSecondReveal = phase;
		final ExitActivity activity = this.activity;

		if (showSecondReveal == 0) {

			try {
				// Alternate the circular reveal between the two views
				if (activity.secondRevealView.getVisibility() == View.VISIBLE) {
					// A missing first view ends this round, but the finally block still
					// reschedules the next one.
					if (activity.firstRevealView == null) {
						return;
					}

					activity.firstRevealView.bringToFront();
					activity.firstRevealView.setVisibility(View.INVISIBLE);
					try {
						// createCircularReveal takes centerX before centerY, so the circle grows
						// from the left edge at half height; for a 400 by 800 view the center is
						// (0, 400) and the final radius 800, twice the width.
						int cx = activity.firstRevealView.getHeight() / 2;
						int cy = 0;
						int finalRadius = activity.firstRevealView.getWidth() * 2;

						Animator anim =
								ViewAnimationUtils.createCircularReveal(activity.firstRevealView, cy, cx, 0, finalRadius);
						anim.setDuration(1_000);

						activity.firstRevealView.setVisibility(View.VISIBLE);
						anim.start();
						activity.animator1 = anim;
						// Listener code 0 hides the second view when this reveal ends, leaving
						// only the newly revealed first view visible.
						anim.addListener(new AnimatorCallback(this, 0));
					} catch (Exception ex) {
						ex.printStackTrace();
				    }
				} else {
					activity.secondRevealView.bringToFront();
					activity.secondRevealView.setVisibility(View.INVISIBLE);
					try {
						int cx = activity.secondRevealView.getHeight() / 2;
						int cy = 0;
						int finalRadius = activity.secondRevealView.getWidth() * 2;

						Animator anim =
								ViewAnimationUtils.createCircularReveal(activity.secondRevealView, cy, cx, 0, finalRadius);
						anim.setDuration(1_000);

						activity.secondRevealView.setVisibility(View.VISIBLE);
						anim.start();
						activity.animator2 = anim;
						// Code 1 hides the first view once the second has covered it.
						anim.addListener(new AnimatorCallback(this, 1));
					} catch (Exception ex) {
						ex.printStackTrace();
				    }
				}
			} finally {
				// Schedule the next reveal after 1.5 seconds
				activity.revealHandler.postDelayed(activity.revealTask, 1_500);
			}
		} else {

			try {
				if (MainActivity.sessionStarted) {
					activity.runOnUiThread(new DelayedTask2(this, 0));
				} else {
					activity.mainHandler.postDelayed(this, 2_000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
