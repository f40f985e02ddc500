/*
 * Tests MainActivity's side drawer and its back key. Media access is granted beforehand, so the
 * first-start request does not come in the way. Each test starts with a home whose frames fragment
 * has its view and with an empty start queue. Drawer slides are finished by drawing frames before
 * and after the menu click. The drawer items start rate, share and more-apps intents; rate falls
 * back to the web link and then to a toast; and repeated back closes the drawer, returns to the
 * Home tab, and finally starts the exit screen.
 */
package com.velradex.neonbackgroundchanger.drip.home;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.drawFrames;
import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side drawer's items and the back key of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SideDrawerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh before each test by openHome.
     */
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> home.framesFragment != null && home.framesFragment.rootView != null);
        // Drops the starts queued during setup, so each assertion reads only the start made by its
        // own click.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Drawing before the click gives the drawer a laid-out size; drawing after it moves the slide
     * to its end, so isDrawerOpen reflects the final state.
     */
    private void openDrawer() {
        drawFrames(home);
        home.framesFragment.rootView.findViewById(R.id.menu).performClick();
        drawFrames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(home.navigationView));
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        openDrawer();
        home.rateLabel.performClick();
        // Rate first tries this package's market URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        home.shareLabel.performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_text_prefix) + home.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));

        home.moreAppsLabel.performClick();
        // More apps opens a market search for a publisher.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        // The drawer is opened again for the Creations item, which must close it and move both the
        // pager and the bottom bar to index 1.
        openDrawer();
        home.creationsLabel.performClick();
        drawFrames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(home.navigationView));
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(1, home.bottomNavigation.selectedIndex);
    }

    @Test
    public void rateFallsBackToTheWebPageThenToAToast() {
        // With checkActivities on, starting an intent that nothing resolves throws. The market URI
        // therefore fails and rate falls back to the app_link web page, which the added browser
        // entry can resolve; once that entry is removed, both fail and the no_app_found toast
        // shows.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.app_link)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.rateLabel.performClick();
        assertEquals(home.getString(R.string.app_link), shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "browser.example");
        home.rateLabel.performClick();
        assertEquals(home.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenOpensTheExitScreen() {
        // Starting on the Creations tab gives the second back a tab to return from.
        home.searchToggle.performClick();
        openDrawer();
        home.onBackPressed();
        drawFrames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(home.navigationView));
        assertEquals(1, home.viewPager.getCurrentItem());

        home.onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());

        // The third back, on the Home tab with the drawer closed, starts the exit screen for
        // result with request code 40.
        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(40, exit.requestCode);
    }
}
