/*
 * Steps the Drip reveal animation, or closes its dialog, depending on mode. A mode-0 run draws
 * pendingCount as the reveal percentage and adds 2. When the count lands on exactly 100,
 * sourceBitmap goes into toolIcon and a mode-1 task is scheduled 500 ms later on the main looper.
 * That task dismisses revealDialog if it is still showing.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

/**
 * Task progress runnable for the Drip feature
 */

public final class DripProgressTask implements Runnable {

    public final int mode;
    public final ActivityRefreshTask owner;

    public DripProgressTask(ActivityRefreshTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DripWithCategoryActivity activity = (DripWithCategoryActivity) owner.activity;

                // From 0 the drawn values run 0, 2, … 100 and the count ends at 102; the following
                // run cancels the owner.
                if (activity.pendingCount <= 100) {

                    activity.revealView.setPercentage(activity.pendingCount);
                    activity.pendingCount += 2;
                } else {

                    owner.cancel();
                }

                // Checked after incrementing, so the swap happens on the run that drew 98, and
                // only even counts ever equal 100.
                if (activity.pendingCount == 100) {
                    activity.toolIcon.setImageBitmap((activity.sourceBitmap));

                    new Handler(Looper.getMainLooper()).postDelayed(new DripProgressTask(owner, 1), 500);
                }

                break;
            default:
                DripWithCategoryActivity dripWithCategoryActivity = (DripWithCategoryActivity) owner.activity;
                try {
                    // Dismissal requires a showing dialog and a live activity; any exception is
                    // printed and dropped.
                    if (dripWithCategoryActivity.revealDialog != null && dripWithCategoryActivity.revealDialog.isShowing() && !dripWithCategoryActivity.isFinishing() && !dripWithCategoryActivity.isDestroyed()) {

                        dripWithCategoryActivity.revealDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


}
