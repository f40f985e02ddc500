/*
 * Drives the BlurBackground editor under Robolectric with native graphics, using the shared photo
 * of a red oval on blue stripes. open() waits for segmentation to finish, taps the blur control
 * and requires the slider to be visible. One test sets the strength, saves, and measures pixel
 * differences from the photo inside and outside the oval. The other checks both ends of the
 * slider: at 0 the source bitmap itself is shown, and past the maximum the strongest blur is shown
 * at the source's size.
 */
package com.velradex.neonbackgroundchanger.drip.editors;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.velradex.neonbackgroundchanger.drip.editors.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blur editor: the photo's background blurred behind the sharp person, the strength on a slider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurBackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Saving and saved() query MediaStore, so a MediaProvider is registered under its
        // authority before each test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private BlurBackground open() throws Exception {
        // Only the photo extra is sent; this editor takes no category list.
        Intent intent = new Intent(app, BlurBackground.class).putExtra("photo", photo(app));
        BlurBackground activity = Robolectric.buildActivity(BlurBackground.class, intent).setup().get();
        waitFor("the cut-out", () -> !activity.loadingDialog.isShowing() && shown(activity.foregroundView) != null);
        settle();
        activity.findViewById(R.id.blur).performClick();
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());
        return activity;
    }

    @Test
    public void blurredBackgroundBehindTheSharpPersonIsSavedAndShared() throws Exception {
        BlurBackground activity = open();
        Bitmap defaultBlur = shown(activity.backgroundView);
        activity.blurSeekBar.setProgress(20);
        // The new bitmap is expected immediately after setProgress, with no looper idling in
        // between.
        assertNotSame(defaultBlur, shown(activity.backgroundView));

        activity.findViewById(R.id.save).performClick();
        waitFor("the share screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(PortraitShareActivity.class.getName(), share.getComponent().getClassName());
        Media media = share.getParcelableExtra("media_object");
        AutoBlurCategoryData record = share.getParcelableExtra("user_object");
        assertEquals("Blur", record.name);
        // The record's code follows the slider: progress 20 is saved as code 20.
        assertEquals(20, record.code);

        // The saved picture is the photo's area. Compared with the photo at that size, the striped
        // background is smoothed out while the person stays as it was.
        Bitmap picture = saved(app, media);
        assertEquals(activity.captureLayout.getWidth(), picture.getWidth());
        assertEquals(activity.captureLayout.getHeight(), picture.getHeight());
        // The photo is scaled to the saved picture's size so that the same (x, y) compares
        // matching points.
        Bitmap original = Bitmap.createScaledBitmap(photoBitmap(), picture.getWidth(), picture.getHeight(), true);
        long personDiff = 0, personCount = 0, backgroundDiff = 0, backgroundCount = 0;
        // Every third pixel in each direction is sampled, which keeps the loop short but still
        // covers both regions.
        for (int y = 0; y < picture.getHeight(); y += 3) {
            for (int x = 0; x < picture.getWidth(); x += 3) {
                // Distance from the person's oval (centre 150,230, radii 60,150 in the photo).
                double dx = (x * 300.0 / picture.getWidth() - 150) / 60;
                double dy = (y * 400.0 / picture.getHeight() - 230) / 150;
                double r = Math.sqrt(dx * dx + dy * dy);
                int a = picture.getPixel(x, y), b = original.getPixel(x, y);
                int diff = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b));
                // The band between r = 0.7 and r = 1.4 is skipped because mask edges and blur
                // spill make it neither clean person nor clean background.
                if (r < 0.7) {
                    personDiff += diff;
                    personCount++;
                } else if (r > 1.4) {
                    backgroundDiff += diff;
                    backgroundCount++;
                }
            }
        }
        assertTrue("person differs by " + personDiff / personCount, personDiff / personCount < 12);
        // Neighbouring stripes differ by 50 + 50 + 40 = 140 summed over the channels. A full
        // smoothing to their midpoint moves each stripe by 70, well above the threshold of 48.
        assertTrue("background differs by " + backgroundDiff / backgroundCount, backgroundDiff / backgroundCount > 48);
    }

    @Test
    public void sliderEndsShowThePhotoUnblurredAndTheStrongestBlur() throws Exception {
        BlurBackground activity = open();
        activity.blurSeekBar.setProgress(0);
        // At 0 no blurred copy is made: the view shows the source bitmap instance itself.
        assertSame(activity.sourceBitmap, shown(activity.backgroundView));
        assertEquals(0, activity.blurCategoryData.code);

        // SeekBar clamps progress to getMax(), so this lands on the top of the slider, where the
        // code is 25.
        activity.blurSeekBar.setProgress(activity.blurSeekBar.getMax() + 10);
        assertEquals(25, activity.blurCategoryData.code);
        Bitmap strongest = shown(activity.backgroundView);
        assertNotSame(activity.sourceBitmap, strongest);
        assertEquals(activity.sourceBitmap.getWidth(), strongest.getWidth());
        assertEquals(activity.sourceBitmap.getHeight(), strongest.getHeight());
        int corner = activity.sourceBitmap.getWidth() / 10;
        // The assertion passes if either of two pixels 4 apart differs by more than 4 in some
        // channel. With 6-pixel stripes in the photo, a single sample could land where blurring
        // barely changes the colour.
        assertTrue(!near(activity.sourceBitmap.getPixel(corner, corner), strongest.getPixel(corner, corner), 4)
                || !near(activity.sourceBitmap.getPixel(corner + 4, corner), strongest.getPixel(corner + 4, corner), 4));
    }
}
