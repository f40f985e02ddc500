/*
 * Runs the launch screen. It forces light mode, starts ad loading, and schedules a SplashTimerTask
 * every second on a java.util.Timer. The timer is cancelled on pause and replaced on resume,
 * because a cancelled Timer cannot take new tasks. startNextActivity routes to language selection
 * until the "language_selection" preference is true, then to MainActivity, and posts a
 * SplashStartRunnable two seconds later. When the launcher re-fires into a task that already
 * exists, the activity closes at once.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.SplashStartRunnable;
import app.callbacks.SplashTimerTask;

import android.preference.PreferenceManager;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import java.util.Timer;

public class SplashActivity extends BaseLocaleActivity {
    public SharedPreferences preferences;
    public int tickCount = DEFAULT_VALUE;
    public Timer timer = new Timer();
    public boolean isPaused;
    public static final int DEFAULT_VALUE = 0;

    /* Start The Language Selection Or Main Activity */
    public final void startNextActivity() {

        try {

            Intent intent;

            boolean isLanguageSelected = preferences.getBoolean("language_selection", false);

            if (!isLanguageSelected) {

                intent = new Intent(getApplicationContext(), LanguageSelectionActivity.class);

                // Marks the language screen as opened from the launch flow.
                intent.putExtra("fromSplash", true);

            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }

            startActivity(intent);

            // Posted to the main looper, so it runs on the UI thread two seconds after the next
            // screen starts, whichever thread called this.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashStartRunnable(
                    this, 1), 2000L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // Applies to this activity's delegate only, keeping the splash in light mode whatever the
        // system setting is.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // A launcher MAIN intent arriving when this is not the task root means the app is already
        // running. The activity finishes instead of showing a second splash, and it cancels the
        // timer that was created with the field so its thread ends.
        if (!isTaskRoot()) {

            Intent intent = getIntent();

            String action = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action != null && action.equals(Intent.ACTION_MAIN)) {
                timer.cancel();
                finish();
                return;
            }
        }

        /* Load App Open Ad */
        NeonBackgroundChangerApplication.instance.adsManager.loadAppOpenAd();

        // The splash interstitial is requested only while the ads manager's loadingInterstitial
        // flag is set.
        if (NeonBackgroundChangerApplication.instance.adsManager.loadingInterstitial) {
            NeonBackgroundChangerApplication.instance.adsManager.loadSplashInterstitial();
        }

        setContentView(R.layout.activity_splash);

        /* Get The Reference Of Preference */
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
            // Zero delay, then one tick per second. The preferences above are assigned before the
            // first tick can run.
            timer.schedule(new SplashTimerTask(this, 0), 0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            isPaused = true;
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (isPaused) {
            try {
                Timer timer = this.timer;
                if (timer != null) {
                    // A cancelled Timer throws IllegalStateException on schedule, so a fresh Timer
                    // replaces the one that onPause cancelled.
                    this.timer = new Timer();
                }
                timer = this.timer;
                if (timer != null) {
                    timer.schedule(new SplashTimerTask(this, 1), 0L, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
