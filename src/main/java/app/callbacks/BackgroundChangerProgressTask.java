/*
 * Runs one step of the reveal animation on the background-changer screen, or closes the reveal
 * dialog, depending on mode. Each mode-0 run sets the reveal percentage to pendingCount and then
 * adds 2. When the count lands on exactly 100, the segmented bitmap is shown and a mode-1 task is
 * posted 500 ms later to dismiss revealDialog. Once the count is past 100, the run cancels the
 * owner instead of drawing.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

/**
 * Task progress runnable for the background changer feature
 */

public final class BackgroundChangerProgressTask implements Runnable {

    public final ActivityRefreshTask owner;
    public final int mode;

    public BackgroundChangerProgressTask(ActivityRefreshTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) owner.activity;

                // Starting at 0, the percentages drawn are 0, 2, … 100, and the count then reaches
                // 102; the run after that cancels. An odd starting value skips 100 entirely.
                if (activity.pendingCount <= 100) {

                    activity.revealView.setPercentage(activity.pendingCount);
                    activity.pendingCount += 2;
                } else {

                    owner.cancel();
                }

                // This check follows the increment, so it fires on the run that drew 98.
                if (activity.pendingCount == 100) {
                    activity.mainImageView.setImageBitmap((activity.segmentedBitmap));
                    new Handler(Looper.getMainLooper()).postDelayed(new BackgroundChangerProgressTask(owner, 1), 500);
                }

                break;
            default:
                BackgroundChangerWithCategoryActivity backgroundChangerAct = (BackgroundChangerWithCategoryActivity) owner.activity;
                try {
                    // The dialog is only dismissed while it is showing and the activity is still
                    // alive; errors are printed, not rethrown.
                    if (backgroundChangerAct.revealDialog != null && backgroundChangerAct.revealDialog.isShowing() && !backgroundChangerAct.isFinishing() && !backgroundChangerAct.isDestroyed()) {

                        backgroundChangerAct.revealDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


}
