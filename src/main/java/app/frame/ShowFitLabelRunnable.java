/*
 * Makes the fit label of the listener's activity visible again. FitToggleClickListener hides that
 * label and posts this runnable with a 300 ms delay. Mode 0 and every other mode take the same
 * step.
 */
package app.frame;

import android.view.View;

public final class ShowFitLabelRunnable implements Runnable {
    public final int mode;
    public final FitToggleClickListener listener;

    public ShowFitLabelRunnable(FitToggleClickListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.listener.activity.fitTextView.setVisibility(View.VISIBLE);
                return;
            default:
                this.listener.activity.fitTextView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
