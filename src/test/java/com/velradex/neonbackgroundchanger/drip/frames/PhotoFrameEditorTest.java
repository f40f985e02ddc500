/*
 * Robolectric tests of the photo-frame editor and of Home's frame catalogue. home() sets
 * preferences and permissions, starts MainActivity, and waits until its params file exists and the
 * frames fragment has a view. openFromHome() then taps the Frames tile, answers the gallery
 * request with a file Uri, and builds PhotoFrameActivity from the intent Home starts next. The
 * tests click tools, poll view state with waitFor, and decode saved output or read shown bitmaps,
 * comparing colours within a tolerance. The last test calls MultiActionHandler directly with
 * hand-built JSON and reads the stored params file back through InternalStorage.
 */
package com.velradex.neonbackgroundchanger.drip.frames;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbera.effects.picture.editor.photoframes.params.CategoryModel;
import com.melbera.effects.picture.editor.photoframes.params.InternalStorage;
import com.melbera.effects.picture.editor.photoframes.params.PhotoCategoryModel;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import app.dispatch.MultiActionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo-frame editor as a user reaches it: Home (catalogue and frame windows from the content
 * stand-in) → Frames tile → a photo → frames, filters, text → save → share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameEditorTest {
    /**
     * Shared by every helper; the shadow of this application records every activity started,
     * across Home, the editor and the share step.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Home after its start: the catalogue and the frame windows are fetched and stored. */
    private MainActivity home() throws Exception {
        // commit writes at once, so the values are in place before the activity below is built and
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("language_selection", true)
                .putString("Locale.Helper.Selected.Language", "en").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polled because both conditions depend on a fetch that completes after setup; later steps
        // need the file and the fragment's view.
        waitFor(() -> home.photoFrameParamsFile != null && home.photoFrameParamsFile.exists() && home.framesFragment != null
                && home.framesFragment.rootView != null);
        return home;
    }

    /** Photo left half red, right half blue; the editor opened on it from Home's Frames tile. */
    private PhotoFrameActivity openFromHome() throws Exception {
        MainActivity home = home();
        // The photo is 400x300 with red over x 0–199 and blue over x 200–399, so its middle column
        // is the colour boundary the save test looks for.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 300, red);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tile starts GalleryActivity; after the gallery's "uri_string" result is fed back,
        // Home starts the editor, and that intent is the next started activity.
        home.framesFragment.rootView.findViewById(R.id.frames_card).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("uri_string", Uri.fromFile(file).toString()));
        Intent editor = shadowOf(app).getNextStartedActivity();
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class, editor).setup().get();
        // Waits until both image views have drawables and the loading dialog has closed, so the
        // editor is ready for clicks.
        waitFor(() -> activity.backgroundImage != null && activity.backgroundImage.getDrawable() != null
                && activity.frameImage.getDrawable() != null && !activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void photoInAFrameIsSavedAtTheFrameSizeAndOpensTheShareScreen() throws Exception {
        PhotoFrameActivity activity = openFromHome();
        // a second frame: category "birthday", its frame 2, whose window is 60,150,60,60 of 600
        activity.findViewById(R.id.frame).performClick();
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        // The test expects exactly two category rows; the second row is the one picked next.
        waitFor(() -> categories.getChildCount() == 2);
        categories.getChildAt(1).performClick();
        waitFor(() -> activity.frameList.getChildCount() > 1);
        // The drawable is held only as a reference, so the wait below can notice that a different
        // frame replaced it.
        Object loaded = activity.backgroundImage.getDrawable();
        // The tile at list position 1 is the frame whose file is 2.png, as the record check
        // further down expects.
        activity.frameList.getChildAt(1).findViewById(R.id.imageView).performClick();
        waitFor(() -> activity.backgroundImage.getDrawable() != loaded && activity.frameHelper == null);
        assertEquals("Frame_birthday", activity.categoryName);
        // the photo is moved 30 px to the right inside its window
        ImageView photoView = activity.frameImage;
        // frameRelative receives the drag, but the translation is read from frameImage, so the
        // view that takes the touch moves the photo view.
        drag(activity.findViewById(R.id.frameRelative), 30);
        assertEquals(30f, photoView.getTranslationX(), 0.5f);
        // a text on top
        activity.findViewById(R.id.text).performClick();
        activity.editText.setText("Hi");
        activity.textDialog.findViewById(R.id.done_text_dialog).performClick();
        // The dialog's done button must add exactly one sticker holding the text before the
        // sticker screen adds a second.
        waitFor(() -> activity.stickerView.stickers.size() == 1);
        // and a bundled sticker from the sticker screen
        activity.findViewById(R.id.sticker).performClick();
        Intent stickers = shadowOf(app).getNextStartedActivity();
        assertEquals(StickersActivity.class.getName(), stickers.getComponent().getClassName());
        // The sticker screen's answer is supplied directly: first position of the sticker tab and
        // an empty path.
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putExtra("fromWhichTab", "stickerTab")
                .putExtra("clickPosition", 0).putExtra("path", ""));
        assertEquals(2, activity.stickerView.stickers.size());

        activity.findViewById(R.id.done).performClick();
        // Saving finishes after a delay, so the test polls until an activity start has been
        // recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(PortraitShareActivity.class.getName(), share.getComponent().getClassName());
        // the editing record handed on names the frame now shown, for a later edit of this picture
        PhotoFrameCategoryData frame = share.getParcelableExtra("user_object");
        assertEquals("Frame_birthday", frame.name);
        assertEquals(1, frame.code);
        assertTrue(frame.url, frame.url.endsWith("/frames/birthday/2.png"));
        Media media = share.getParcelableExtra("media_object");
        Bitmap saved;
        // The saved picture is read back through its content Uri, as the share screen would
        // receive it.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(media.uri))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // the saved picture is the square frame card, one screen wide
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        // the frame's ring around the window, the photo inside it: the window's middle is where
        // red meets blue, 30 px to the right after the move
        int left = side * 60 / 600, top = side * 150 / 600, right = side - side * 60 / 600, bottom = side - side * 60 / 600;
        // The frame's own pixel near its corner serves as the expected ring colour for the three
        // samples taken just outside the window.
        int frameColour = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getPixel(5, 5);
        assertClose(frameColour, saved.getPixel(left - 3, top + 5));
        assertClose(frameColour, saved.getPixel(right + 2, bottom - 5));
        assertClose(frameColour, saved.getPixel((left + right) / 2, top - 3));
        int middle = (left + right) / 2, row = bottom - 10;
        // Row 10 px above the window's bottom: left+35 and right-3 confirm the photo fills the
        // window up to its sides, and middle+25 and middle+35 sit 5 px either side of the boundary
        // after its 30 px shift.
        assertClose(Color.RED, saved.getPixel(left + 35, row));
        assertClose(Color.RED, saved.getPixel(middle + 25, row));
        assertClose(Color.BLUE, saved.getPixel(middle + 35, row));
        assertClose(Color.BLUE, saved.getPixel(right - 3, row));
    }

    @Test
    public void aFilterChoiceReachesThePicture() throws Exception {
        PhotoFrameActivity activity = openFromHome();
        activity.findViewById(R.id.filters).performClick();
        // More than three tiles are needed, so tile 2 exists when it is clicked.
        waitFor(() -> activity.filterList.getChildCount() > 3);
        // tile 2 is the grey-scale filter
        Object before = activity.frameImage.getDrawable();
        activity.filterList.getChildAt(2).performClick();
        waitFor(() -> activity.frameImage.getDrawable() != before);
        Bitmap grey = ((BitmapDrawable) activity.frameImage.getDrawable()).getBitmap();
        // x 10 lies in the red half; equal channels mean grey, and the red channel must come out
        // within 2 of 54.
        int red = grey.getPixel(10, grey.getHeight() / 2);
        assertEquals(Color.red(red), Color.green(red));
        assertEquals(Color.green(red), Color.blue(red));
        assertEquals(54, Color.red(red), 2);
        // tile 0 gives the photo back as it was
        Object filtered = activity.frameImage.getDrawable();
        activity.filterList.getChildAt(0).performClick();
        waitFor(() -> activity.frameImage.getDrawable() != filtered);
        Bitmap plain = ((BitmapDrawable) activity.frameImage.getDrawable()).getBitmap();
        // assertClose allows small drift, since the restored photo need not match the original bit
        // for bit.
        assertClose(Color.RED, plain.getPixel(10, plain.getHeight() / 2));
    }

    @Test
    public void aPictureEditedAgainOpensWithItsFrame() throws Exception {
        MainActivity home = home();
        PhotoFrameCategoryData frame = new PhotoFrameCategoryData();
        frame.name = "Frame_birthday";
        frame.code = 1;
        frame.url = "https://assets.example/frames/birthday/2.png";
        // The record is built by hand as the save step would hand it on, and Home's fetched
        // categories travel with it.
        Intent intent = new Intent(app, PhotoFrameActivity.class)
                .putParcelableArrayListExtra("categoryData", home.framesFragment.framesCategories)
                .putExtra("photo_frame_data", frame);
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get();
        waitFor(() -> activity.backgroundImage != null && activity.backgroundImage.getDrawable() != null
                && !activity.loadingDialog.isShowing());
        // The test expects the category name without the "Frame_" prefix of the record's name.
        assertEquals("birthday", activity.selectedCategory);
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        // The top margin is the window's 150 on the 600 grid scaled to the screen width; for a
        // side of 600 it would be 150.
        assertEquals(side * 150 / 600, activity.marginTop);
        // the frame shown is that one: its ring is 150 of 600 deep at the top
        Bitmap shown = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
        // The window's top edge sits at 150/600 of the height, so a pixel at 140/600 falls on the
        // opaque ring and one at 160/600 inside the transparent window.
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 140 / 600)));
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 160 / 600)));
    }

    @Test
    public void frameWindowsAreStoredOnceAndReplacedByANewVersion() throws Exception {
        MainActivity home = home();
        File params = home.photoFrameParamsFile;
        // Home's start stored the stand-in's catalogue (version 1, the version assumed when none is kept)
        assertEquals("60,120,60,120", window(params, "love", 1));
        // the same version again keeps the stored file
        new MultiActionHandler(16, home, catalogue("1", "10,10,10,10")).apply("LoadTask");
        assertEquals("60,120,60,120", window(params, "love", 1));
        // a new version is remembered and replaces it
        new MultiActionHandler(16, home, catalogue("2", "10,20,30,40")).apply("LoadTask");
        assertEquals("2", home.versionPreferences.getString("version_number", null));
        assertEquals("10,20,30,40", window(params, "love", 1));
        // a broken document changes nothing
        new MultiActionHandler(16, home, "{\"version\": \"3\", \"frames\": [").apply("LoadTask");
        assertEquals("2", home.versionPreferences.getString("version_number", null));
        assertEquals("10,20,30,40", window(params, "love", 1));
    }

    /**
     * Builds a catalogue with the given version, an empty drips list and one category "love" with
     * two frames; frame 0's params are fixed and frame 1's are the given window.
     */
    private static String catalogue(String version, String window) {
        return "{\"version\": \"" + version + "\", \"drips\": [], \"frames\": [{\"id\": \"love\", \"thumb\": \"t.png\","
                + " \"frames_count\": 2, \"params\": [\"75,75,75,75\", \"" + window + "\"]}]}";
    }

    private static String window(File params, String category, int frame) throws Exception {
        // The params file holds a serialized PhotoCategoryModel; this returns the params string at
        // the frame's index in the named category, or null when no category has that name.
        PhotoCategoryModel model = (PhotoCategoryModel) InternalStorage.readObject(params.getPath());
        for (CategoryModel entry : model.getFrameParamsList()) {
            if (entry.getName().equals(category)) {
                return entry.getParamsList().get(frame);
            }
        }
        return null;
    }

    /**
     * Four events in view coordinates from the view's centre: DOWN, a MOVE halfway, a MOVE to the
     * full dx, then UP; for dx 30 the finger moves 15 then 30 px.
     */
    private static void drag(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * Only red, green and blue are compared, each within 11 levels; alpha is ignored, and a
     * failure prints both colours in hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(String.format("%08x vs %08x", expected, actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /**
     * Up to 300 rounds of 50 ms of looper time plus 20 ms of real sleep, so work on other threads
     * can finish; the last check fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
