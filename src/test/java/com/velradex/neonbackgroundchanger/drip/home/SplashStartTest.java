/*
 * Starts SplashActivity from the package's launch intent and waits, in both looper time and real
 * time, for the screen it routes to. On a first start that is the language screen with fromSplash
 * set; after a language has been confirmed it is MainActivity. Offline, the splash still moves on
 * once its tick counter reaches at least 2.
 */
package com.velradex.neonbackgroundchanger.drip.home;

import android.app.Application;
import android.content.Intent;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash with its timer and ads, the language screen on a first start, home later. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the intent caught inside the polling lambda, since a lambda cannot assign a local
     * variable.
     */
    private Intent started;

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * started is reset first so that an earlier value cannot end the poll. The method returns null
     * if nothing is started within runUntil's limit.
     */
    private Intent nextScreen() throws InterruptedException {
        started = null;
        runUntil(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        return started;
    }

    @Test
    public void firstStartReachesTheLanguageScreenAndALaterStartGoesHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent next = nextScreen();
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));
        // the splash routes once, then closes
        runUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        // Once the splash is finishing, no second start is queued, so it routes only once.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the user confirms the language offered
        LanguageSelectionActivity language = Robolectric.buildActivity(LanguageSelectionActivity.class, next).setup().get();
        // Confirming without picking a language keeps the one offered and starts home.
        language.findViewById(R.id.language_selected_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The second splash, in the same test, finds the choice stored by the language screen and
        // goes straight to home.
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void offlineTheSplashGoesOnAfterTwoTicks() throws Exception {
        HomeTestSupport.setOnline(app, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent next = nextScreen();
        assertTrue(splash.tickCount >= 2);
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
