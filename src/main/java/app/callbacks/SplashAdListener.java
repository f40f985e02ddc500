package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.SplashActivity;

import ads.callbacks.AdClosedListener;

/**
 * Holds the activity for as long as the ad keeps this listener. The kind value does not change the
 * outcome.
 */
public final class SplashAdListener implements AdClosedListener {
    public final SplashActivity activity;
    public final int kind;
    public SplashAdListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // Every kind continues to the next screen once the ad is closed. The ad reports from a
    // background thread, so the next screen is started on the main thread.
    @Override
    public void onAdClosed() {
        final SplashActivity splashActivity = activity;
        splashActivity.runOnUiThread(splashActivity::startNextActivity);
    }
}
