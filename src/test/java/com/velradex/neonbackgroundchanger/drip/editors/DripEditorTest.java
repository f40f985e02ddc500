/*
 * Drives DripWithCategoryActivity under Robolectric with native graphics through the shared editor
 * helpers. open() returns only once the cut-out is revealed and the drip layers show bitmaps, then
 * taps frames and settles. The tests cover three flows: choosing the second drip of the second
 * category and saving it, switching category while keeping the picture, and reopening from a saved
 * record passed through PhotoDataResultHandler. Each saved result is read back from the share
 * screen's Intent, and the saved file is checked pixel by pixel.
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
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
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

/** The drip editor: a photo, its cut-out over a drip background from the catalogue, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // MediaStore inserts and queries during saving need a provider registered under its
        // authority before each test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Opens the editor as Home does and waits until the cut-out is revealed and the drip shown. */
    private DripWithCategoryActivity open(Intent intent) throws Exception {
        DripWithCategoryActivity activity = Robolectric.buildActivity(DripWithCategoryActivity.class, intent).setup().get();
        // The revealDialog null check comes first to avoid a NullPointerException while loading.
        // toolIcon must show the same sourceBitmap instance, and the other two views must show
        // bitmaps.
        waitFor("the cut-out", () -> activity.revealDialog != null && !activity.revealDialog.isShowing()
                && activity.sourceBitmap != null && shown(activity.toolIcon) == activity.sourceBitmap
                && shown(activity.previewImage) != null && shown(activity.secondaryIcon) != null);
        // Taps the frames control and settles, so callers can use the category and drip strips
        // right away.
        activity.findViewById(R.id.frames).performClick();
        settle();
        return activity;
    }

    @Test
    public void dripFromTheSecondCategoryIsSavedAndShared() throws Exception {
        DripWithCategoryActivity activity = open(editorIntent(DripWithCategoryActivity.class, "drips"));
        Bitmap cutOut = activity.sourceBitmap;
        // (2,2) is striped background outside the oval and must be transparent after segmentation.
        // The centre is inside the oval and matches PERSON within 8 per channel.
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(2, 2));
        assertTrue(near(PERSON, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2), 8));
        Bitmap firstBackground = shown(activity.previewImage);

        pick(activity.findViewById(R.id.categoryRecyclerView), 1);
        RecyclerView drips = activity.findViewById(R.id.recyclerView);
        // Category 1 is Drips_colour. Its second item is tapped, so the wait below expects code 1.
        drips.getChildAt(1).findViewById(R.id.imageView).performClick();
        // The code may change before the new drip has loaded, so the changed bitmap and the closed
        // loading dialog are awaited as well.
        waitFor("the second drip", () -> activity.dripBgData.code == 1 && shown(activity.previewImage) != firstBackground
                && !activity.loadingDialog.isShowing());
        int background = shown(activity.previewImage).getPixel(0, 0);
        assertTrue(!near(firstBackground.getPixel(0, 0), background, 8));

        Intent share = save(activity);
        assertEquals(PortraitShareActivity.class.getName(), share.getComponent().getClassName());
        Media media = share.getParcelableExtra("media_object");
        DripBgCategoryData record = share.getParcelableExtra("user_object");
        assertEquals("Drips_colour", record.name);
        assertEquals(1, record.code);
        // Code 1 is saved with a file named bg2.jpg in the colour folder.
        assertTrue(record.prefix, record.prefix.endsWith("/drip/colour/bg2.jpg"));

        // The saved picture is the capture area: the person cut out in front of the chosen drip's
        // background (both 3:4 pictures, fitted and centred in the same square).
        Bitmap picture = saved(app, media);
        assertEquals(activity.captureContainer.getWidth(), picture.getWidth());
        assertEquals(activity.captureContainer.getHeight(), picture.getHeight());
        // The square container is filled by height. For example, 800x800 gives shown width 600 and
        // left 100, with no top offset.
        int shownWidth = picture.getHeight() * 3 / 4;
        int left = (picture.getWidth() - shownWidth) / 2;
        // H × 23/40 maps to y = 230 of the 400-pixel photo, the oval's centre. left + width/5 maps
        // to x = 60, outside the oval, so it shows the drip background.
        assertTrue(near(PERSON, picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 23 / 40), 24));
        assertTrue(near(background, picture.getPixel(left + shownWidth / 5, picture.getHeight() / 2), 24));
    }

    @Test
    public void switchingCategoryRebuildsTheDripStripOnly() throws Exception {
        DripWithCategoryActivity activity = open(editorIntent(DripWithCategoryActivity.class, "drips"));
        Bitmap background = shown(activity.previewImage);
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        RecyclerView drips = activity.findViewById(R.id.recyclerView);
        assertEquals(6, drips.getAdapter().getItemCount());

        pick(categories, 1);
        assertEquals(5, drips.getAdapter().getItemCount());
        // Here the folder (colour) differs from the record name (Drips_colour), so the two fields
        // are checked separately.
        assertEquals("colour", activity.categoryFolder);
        assertEquals("Drips_colour", activity.dripBgData.name);
        assertEquals(Color.WHITE, ((TextView) categories.getChildAt(1).findViewById(R.id.categoryText)).getCurrentTextColor());
        // White marks the selected category label and black the others.
        assertEquals(Color.BLACK, ((TextView) categories.getChildAt(0).findViewById(R.id.categoryText)).getCurrentTextColor());
        // Nothing is chosen yet in the new category: the picture keeps the drip it had.
        assertSame(background, shown(activity.previewImage));
        // Switching category resets the code to 0 but keeps the same bitmap on screen until a drip
        // is tapped.
        assertEquals(0, activity.dripBgData.code);

        pick(categories, 0);
        assertEquals(6, drips.getAdapter().getItemCount());
        assertEquals("Drips_classic", activity.dripBgData.name);
    }

    @Test
    public void savedDripReopensInItsCategoryWithItsDrip() throws Exception {
        DripBgCategoryData record = new DripBgCategoryData();
        record.name = "Drips_colour";
        // Code 2 is the third drip of Drips_colour, which the reopened editor must restore by
        // itself.
        record.code = 2;
        record.prefix = "https://files.example/drip/colour/bg3.jpg";
        record.suffix = "https://files.example/drip/colour/3.png";
        // The community screens hand the record over with their own activity as the context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The drip categories go in the third argument; the background test passes its categories
        // in the fourth.
        new PhotoDataResultHandler(record, screen, categories("drips"), null, null)
                .onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("uri_string", photo(app))));
        // The started editor is read from the application's queue, though the handler was given a
        // separate activity as its context.
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(DripWithCategoryActivity.class.getName(), reopen.getComponent().getClassName());

        DripWithCategoryActivity activity = open(reopen);
        assertTrue(activity.isMelbeRaEdit);
        // Index 1 is Drips_colour's place in the category list, so the record reopens in its own
        // category with its five-item strip.
        assertEquals(1, activity.currentIndex);
        assertEquals("colour", activity.categoryFolder);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        assertEquals(Color.WHITE, ((TextView) categories.getChildAt(1).findViewById(R.id.categoryText)).getCurrentTextColor());

        DripBgCategoryData saved = save(activity).getParcelableExtra("user_object");
        assertEquals("Drips_colour", saved.name);
        assertEquals(2, saved.code);
        // The record's code and prefix survive the round trip, so the restored drip is saved
        // unchanged.
        assertEquals(record.prefix, saved.prefix);
    }
}
