/*
 * Exercises MainActivity's home catalogue. On start, a ProgressDialog shows while the catalogue
 * loads, and the catalogue is then written to allframes.json and fills three rows of category
 * tiles: drip, background and frames. Offline, the kept file is read instead: a damaged file gives
 * a toast and empty rows, and with no file a no-internet dialog appears whose retry loads the
 * catalogue once the device is online. The tests also cover the tab switches, the first-start
 * permission request (code 34) and the Creations request (code 33) with its app-settings alert
 * after a denial. HomeTestSupport keeps the main looper running while background loading finishes.
 */
package com.velradex.neonbackgroundchanger.drip.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.runUntil;
import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the catalogue from the content server (kept in allframes.json), tabs, first-start permissions. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same path home reads and writes; the offline tests fill it beforehand so that home finds a
     * kept catalogue.
     */
    private final File cache = new File(app.getFilesDir(), "allframes.json");

    /**
     * Collects the category_name texts of the children of row rowId. While the frames fragment or
     * its view is not made yet it returns an empty list, so runUntil can poll it from the start
     * without a null dereference.
     */
    private static List<String> categories(MainActivity home, int rowId) {
        List<String> names = new ArrayList<>();
        if (home.framesFragment != null && home.framesFragment.rootView != null) {
            ViewGroup row = home.framesFragment.rootView.findViewById(rowId);
            for (int i = 0; i < row.getChildCount(); i++) {
                names.add(((TextView) row.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void homeTabsShowTheCatalogueCategories() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty frames row is taken as the sign that loading has finished and every row is
        // filled.
        runUntil(() -> !categories(home, R.id.frames_categories).isEmpty());
        // The loading dialog must be a ProgressDialog and must already be dismissed once the rows
        // are filled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("classic", "colour"), categories(home, R.id.drip_categories));
        assertEquals(Arrays.asList("nature", "city"), categories(home, R.id.background_categories));
        assertEquals(Arrays.asList("love", "birthday"), categories(home, R.id.frames_categories));
        // The raw file keeps the whole server reply, including the bg_changer key that the offline
        // test below also writes.
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("\"bg_changer\""));
        // the frame parameters of the same catalogue are kept for the photo-frame editor
        runUntil(home.photoFrameParamsFile::exists);
        // Asserted again because runUntil ends without failing when its time runs out.
        assertTrue(home.photoFrameParamsFile.exists());

        // a category opens the gallery for its editor
        ((ViewGroup) home.framesFragment.rootView.findViewById(R.id.drip_categories)).getChildAt(1).performClick();
        // Clicks the second tile of the drip row; the gallery is started for result.
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the bottom bar switches between the Home and Creations tabs
        home.searchToggle.performClick();
        // Idling lets the pager's page change settle, so the Creations fragment is resumed before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(home.creationsFragment.isResumed());
        home.homeToggle.performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void offlineTheKeptCatalogueIsShown() throws Exception {
        // A minimal catalogue whose bg_changer and frames lists are empty, so only the drip row
        // gets a tile, named by its id "kept".
        Files.write(cache.toPath(), ("{\"bg_changer\":[],\"frames\":[],\"drips\":[{\"id\":\"kept\","
                + "\"thumb\":\"https://assets.example/thumbs/classic.png\",\"frames_count\":3}]}").getBytes("UTF-8"));
        // Clearing the active network is what home sees as offline.
        setOnline(app, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("kept"), categories(home, R.id.drip_categories));
        // With a kept catalogue, neither the loading dialog nor the no-internet dialog is ever
        // created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDamagedKeptCatalogueIsReported() throws Exception {
        // Truncated JSON, so parsing fails: home shows the something_went_wrong toast and leaves
        // the rows empty.
        Files.write(cache.toPath(), "{\"bg_changer\": [".getBytes("UTF-8"));
        setOnline(app, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(categories(home, R.id.drip_categories).isEmpty());
    }

    @Test
    public void offlineWithoutCacheRetryLoadsTheCatalogueOnceOnline() throws Exception {
        setOnline(app, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline with no kept file, setup alone shows the no-internet dialog, which becomes the
        // latest dialog.
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        Button retry = noInternet.findViewById(R.id.bt_close);
        // Retry while still offline only shows the please_connect_internet toast and keeps the
        // dialog open.
        retry.performClick();
        assertEquals(home.getString(R.string.please_connect_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(noInternet.isShowing());

        setOnline(app, true);
        // Once online, retry dismisses the dialog and loads the catalogue, which is then also
        // written to the kept file.
        retry.performClick();
        assertFalse(noInternet.isShowing());
        runUntil(() -> !categories(home, R.id.drip_categories).isEmpty());
        assertEquals(Arrays.asList("classic", "colour"), categories(home, R.id.drip_categories));
        assertTrue(cache.exists());
    }

    @Test
    public void firstStartAsksForMediaAccessAndAGrantKeepsTheExitList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The first start asks with request code 34 for the two media permissions and
        // POST_NOTIFICATIONS, in that order.
        assertEquals(34, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric records the request but does not answer it, so the test grants the
        // permissions in the shadow and calls the callback itself with three zero (granted)
        // results.
        home.onRequestPermissionsResult(34, request.requestedPermissions, new int[]{0, 0, 0});
        File exitList = new File(app.getExternalFilesDir(null), ".Nimbus/scripts/vs_exitAds.txt");
        runUntil(exitList::exists);
        // The written list holds "Photo Collage", the title the exit screen shows on its first
        // tile.
        assertTrue(new String(Files.readAllBytes(exitList.toPath()), "UTF-8").contains("Photo Collage"));

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the grant, a new home asks for nothing at start.
        assertNull(shadowOf(later).getLastRequestedPermission());
    }

    @Test
    public void deniedMediaAccessOffersTheAppSettings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without media access, the Creations label asks again, this time with request code 33.
        home.creationsLabel.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        home.onRequestPermissionsResult(33, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Empties the start queue so that the next start read is the one made by the settings
        // alert.
        shadowOf(app).clearNextStartedActivities();
        AlertDialog settingsAlert = ShadowAlertDialog.getLatestAlertDialog();
        settingsAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // After a denial the pager stays on the Home tab.
        assertEquals(0, home.viewPager.getCurrentItem());
    }
}
