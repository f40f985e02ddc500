/*
 * Drives BackgroundChangerWithCategoryActivity under Robolectric with native graphics, using the
 * shared editor helpers for the photo, waiting, saving and reading the saved picture. Every test
 * goes through open(), which only returns once the segmented cut-out and both layers are on
 * screen. The tests cover three flows: choosing a background in the second category and saving it,
 * switching categories without changing the picture, and reopening the editor from a saved record
 * through PhotoDataResultHandler. Saving reaches the share screen, which is read from the
 * application's queue of started activities.
 */
package com.velradex.neonbackgroundchanger.drip.editors;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.media.PhotoDataResultHandler;

import static com.velradex.neonbackgroundchanger.drip.editors.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background changer: a photo, its cut-out over a background from the catalogue, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundChangerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Saving and saved() go through the content resolver with MediaStore URIs, so a
        // MediaProvider must answer that authority before each test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Opens the editor as Home does and waits until the cut-out is revealed and the background shown. */
    private BackgroundChangerWithCategoryActivity open(Intent intent) throws Exception {
        BackgroundChangerWithCategoryActivity activity = Robolectric.buildActivity(BackgroundChangerWithCategoryActivity.class, intent).setup().get();
        // The null check on revealDialog comes first so the condition cannot throw before the
        // dialog exists. The main view must show the very same segmented bitmap instance, not just
        // some bitmap.
        waitFor("the cut-out", () -> activity.revealDialog != null && !activity.revealDialog.isShowing()
                && activity.segmentedBitmap != null && shown(activity.mainImageView) == activity.segmentedBitmap
                && shown(activity.backgroundView) != null && shown(activity.foregroundView) != null);
        // Taps the frames control and settles the screen, so callers can use the category and
        // background strips right away.
        activity.findViewById(R.id.frames).performClick();
        settle();
        return activity;
    }

    @Test
    public void backgroundFromTheSecondCategoryIsSavedAndShared() throws Exception {
        BackgroundChangerWithCategoryActivity activity = open(editorIntent(BackgroundChangerWithCategoryActivity.class, "bg_changer"));
        Bitmap cutOut = activity.segmentedBitmap;
        // (2,2) lies in the striped background outside the oval, so segmentation should leave it
        // transparent. The centre lies inside the oval and must match PERSON within 8 per channel.
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(2, 2));
        assertTrue(near(PERSON, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2), 8));
        Bitmap firstBackground = shown(activity.backgroundView);

        pick(activity.findViewById(R.id.categoryRecyclerView), 1);
        RecyclerView backgrounds = activity.findViewById(R.id.recyclerView);
        // Category index 1 holds Background_city. Its second item is tapped, so the expected code
        // is 1.
        backgrounds.getChildAt(1).findViewById(R.id.imageView).performClick();
        // All three conditions are needed: the code alone could change before the new image has
        // loaded and the progress dialog has closed.
        waitFor("the second background", () -> activity.bgData.code == 1 && shown(activity.backgroundView) != firstBackground
                && !activity.progressDialog.isShowing());
        int background = shown(activity.backgroundView).getPixel(0, 0);
        assertTrue(!near(firstBackground.getPixel(0, 0), background, 8));

        Intent share = save(activity);
        assertEquals(PortraitShareActivity.class.getName(), share.getComponent().getClassName());
        Media media = share.getParcelableExtra("media_object");
        DripBgCategoryData record = share.getParcelableExtra("user_object");
        assertEquals("Background_city", record.name);
        assertEquals(1, record.code);
        // Code 1 is saved with a prefix ending in bg2.jpg, so the one-based file name follows the
        // zero-based code.
        assertTrue(record.prefix, record.prefix.endsWith("/bgchanger/Background_city/bg2.jpg"));

        // The saved picture is the capture area: the person cut out in front of the chosen
        // background (both 3:4 pictures, fitted and centred in the same area).
        Bitmap picture = saved(app, media);
        assertEquals(activity.rootLayout.getWidth(), picture.getWidth());
        assertEquals(activity.rootLayout.getHeight(), picture.getHeight());
        // Fits a 3:4 picture inside the capture area. For example, 480x800 gives width min(480,
        // 600) = 480, height 640, left 0 and top 80.
        int shownWidth = Math.min(picture.getWidth(), picture.getHeight() * 3 / 4);
        int shownHeight = shownWidth * 4 / 3;
        int left = (picture.getWidth() - shownWidth) / 2;
        int top = (picture.getHeight() - shownHeight) / 2;
        // 23/40 of the shown height maps to y = 230 of the 400-pixel photo, the oval's centre. A
        // fifth of the width maps to x = 60, left of the oval's 90..210 span, so it shows
        // background.
        assertTrue(near(PERSON, picture.getPixel(picture.getWidth() / 2, top + shownHeight * 23 / 40), 24));
        assertTrue(near(background, picture.getPixel(left + shownWidth / 5, picture.getHeight() / 2), 24));
    }

    @Test
    public void switchingCategoryRebuildsTheBackgroundStripOnly() throws Exception {
        BackgroundChangerWithCategoryActivity activity = open(editorIntent(BackgroundChangerWithCategoryActivity.class, "bg_changer"));
        Bitmap background = shown(activity.backgroundView);
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        RecyclerView backgrounds = activity.findViewById(R.id.recyclerView);
        // Six items is the size of the first category's strip, which is selected when the editor
        // opens.
        assertEquals(6, backgrounds.getAdapter().getItemCount());

        pick(categories, 1);
        assertEquals(5, backgrounds.getAdapter().getItemCount());
        assertEquals("Background_city", activity.categoryFolder);
        assertEquals("Background_city", activity.bgData.name);
        // The selected category's label is white and the others are black, so the colours show
        // which one the activity treats as current.
        assertEquals(Color.WHITE, ((TextView) categories.getChildAt(1).findViewById(R.id.categoryText)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) categories.getChildAt(0).findViewById(R.id.categoryText)).getCurrentTextColor());
        // Nothing is chosen yet in the new category: the picture keeps the background it had.
        assertSame(background, shown(activity.backgroundView));
        // Switching category resets the code to 0 while keeping the shown bitmap instance, so a
        // save right now would record index 0 of the new category.
        assertEquals(0, activity.bgData.code);

        pick(categories, 0);
        assertEquals(6, backgrounds.getAdapter().getItemCount());
        assertEquals("Background_nature", activity.bgData.name);
    }

    @Test
    public void savedBackgroundReopensInItsCategoryWithItsBackground() throws Exception {
        DripBgCategoryData record = new DripBgCategoryData();
        record.name = "Background_city";
        // Code 2 is the third background of Background_city, which the reopened editor has to
        // restore without any tap.
        record.code = 2;
        record.prefix = "https://storage.googleapis.com/example-bucket/bgchanger/Background_city/bg3.jpg";
        record.suffix = "https://storage.googleapis.com/example-bucket/bgchanger/Background_city/3.png";
        // The community screens hand the record over with their own activity as the context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The background categories go in the fourth argument, where the drip test passes them in
        // the third. The photo reaches the handler as the uri_string extra of a successful result.
        new PhotoDataResultHandler(record, screen, null, categories("bg_changer"), null)
                .onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("uri_string", photo(app))));
        // Even though the handler was given a separate activity as its context, the started editor
        // is read from the application's queue.
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(BackgroundChangerWithCategoryActivity.class.getName(), reopen.getComponent().getClassName());

        BackgroundChangerWithCategoryActivity activity = open(reopen);
        assertTrue(activity.isMelbeRaEdit);
        // Index 1 is Background_city's place in the category list, so the editor restores the
        // record's category and its five-item strip.
        assertEquals(1, activity.currentIndex);
        assertEquals("Background_city", activity.categoryFolder);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        assertEquals(Color.WHITE, ((TextView) categories.getChildAt(1).findViewById(R.id.categoryText)).getCurrentTextColor());

        DripBgCategoryData saved = save(activity).getParcelableExtra("user_object");
        assertEquals("Background_city", saved.name);
        // The saved record keeps code 2 and the same prefix, so the restored background is what
        // gets saved.
        assertEquals(2, saved.code);
        assertEquals(record.prefix, saved.prefix);
    }
}
