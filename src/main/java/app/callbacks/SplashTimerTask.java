/*
 * Timer task for the splash screen. It increments the activity's tickCount on the timer thread and
 * then posts a SplashStartRunnable built with mode 0 to the UI thread; both mode values take the
 * same path.
 */
package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.SplashActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;
    public final int mode;
    public SplashTimerTask(SplashActivity activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (mode){
            case 0: {
                try {
                    activity.tickCount++;
                    // Work that touches views must run on the UI thread, so it is posted there
                    // rather than done on the timer thread.
                    activity.runOnUiThread(new SplashStartRunnable(activity, 0));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                try {
                    activity.tickCount++;
                    activity.runOnUiThread(new SplashStartRunnable(activity, 0));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
