/*
 * Checks the exit screen's six more-apps tiles, its rate dialog and its exit button under
 * Robolectric. The tiles come from the list file that home writes once media access is granted;
 * when no file exists, they come from DefaultAppData in index order. A tile click starts a view
 * intent for its store link. The rate dialog is driven by real touch events on SimpleRatingBar,
 * and the star count decides whether its action button sends feedback mail or opens this package's
 * market page. Every click's start is read from the application shadow's queue.
 */
package com.velradex.neonbackgroundchanger.drip.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.handlers.DefaultAppData;

import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit screen: more-apps tiles, the rate dialog, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitScreenTest {
    /**
     * Starts from any activity land in this application's shadow queue, so clicks inside the exit
     * screen can be read here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the label text of the tile holder at index i; the indexes follow the order of
     * itemHolders.
     */
    private static String title(ExitActivity exit, int i) {
        return exit.itemHolders.get(i).label.getText().toString();
    }

    @Test
    public void showsTheAppsKeptAtStartAndOpensTheirStorePage() throws Exception {
        // With both media permissions granted before home starts, home goes on to write the exit
        // list that the exit screen then reads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        File exitList = new File(app.getExternalFilesDir(null), ".Nimbus/scripts/vs_exitAds.txt");
        // runUntil gives up silently after its 200 steps, so a list that is never written shows up
        // as wrong titles below rather than as a timeout.
        runUntil(exitList::exists);
        home.onBackPressed();
        // The intent home starts on back is reused as-is, so ExitActivity sees whatever extras
        // home put on it.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        assertEquals("Photo Collage", title(exit, 0));
        assertEquals("Blur Camera", title(exit, 5));
        // each tile shows the icon kept beside the list, not the layout's placeholder
        int placeholderWidth = exit.getDrawable(R.drawable.app_tile).getIntrinsicWidth();
        for (int i = 0; i < 6; i++) {
            assertNotEquals(placeholderWidth, exit.itemHolders.get(i).thumbnail.getDrawable().getIntrinsicWidth());
        }
        // Tile 2 is the third entry of the kept list, which is why its store link ends in app3.
        exit.itemHolders.get(2).thumbnail.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app3",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAKeptListTheBuiltInAppsShow() {
        // This test writes no list file, so the tiles fall back to the built-in data.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            assertEquals(DefaultAppData.appNames[i], title(exit, i));
        }
        exit.itemHolders.get(0).thumbnail.performClick();
        assertEquals(DefaultAppData.playStoreLinks[0], shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Opens the rate dialog through the given view and taps the centre of star number stars. With
     * bar width W, x = W / 5 × (stars − 0.5); for 2 stars on a 500-pixel bar, x = 100 × 1.5 = 150,
     * which is the middle of the second star. The dialog is returned so the caller can read its
     * action button.
     */
    private Dialog rateWithStars(ExitActivity exit, int starId, int stars) {
        exit.findViewById(starId).performClick();
        // Runs the main-looper work left by the click, so the dialog is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SimpleRatingBar bar = dialog.findViewById(R.id.simple_rating_bar);
        float x = bar.getWidth() / 5f * (stars - 0.5f);
        // A down followed by an up at the same point counts as a tap on the bar; y = 10 has to
        // fall inside the bar's height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        return dialog;
    }

    @Test
    public void rateDialogSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Dialog dialog = rateWithStars(exit, R.id.rate_us, 2);
        assertEquals(2f, exit.rating, 0f);
        TextView action = dialog.findViewById(R.id.rate_5_stars);
        // With 2 stars the action button carries the feedback label, and its click starts a
        // chooser whose wrapped intent is a message/rfc822 mail.
        assertEquals(exit.getString(R.string.feedback), action.getText().toString());
        action.performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertFalse(dialog.isShowing());
        // Besides closing the dialog, the feedback click stores RateClick = true in the
        // RatePreference file.
        assertTrue(app.getSharedPreferences("RatePreference", 0).getBoolean("RateClick", false));

        // The second opening goes through the other rate view. Five stars switch the same button
        // to the rate_5_star label and point it at the market URI for this package.
        dialog = rateWithStars(exit, R.id.rate_us_relative_layout, 5);
        action = dialog.findViewById(R.id.rate_5_stars);
        assertEquals(exit.getString(R.string.rate_5_star), action.getText().toString());
        action.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // Exit finishes the screen with RESULT_OK, which home receives for the request it started
        // the exit screen with.
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }
}
