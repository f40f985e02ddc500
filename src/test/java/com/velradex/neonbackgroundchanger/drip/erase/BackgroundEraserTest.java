/*
 * Robolectric tests that drive the eraser activity with real touch events and button clicks, then
 * read pixels from its bitmaps to check the outcome. There are two ways in: the editor's erase
 * button, whose captured intent is replayed through open, or openWithCutOut, which puts a photo
 * and a cut-out into AnalyticsTracker's static fields before starting the eraser. open sets the
 * shared eraser field that click, drag and touch all read, so it must run before any of them.
 * touch maps bitmap coordinates through the image view's matrix, so every test names points on the
 * bitmap rather than on the screen.
 */
package com.velradex.neonbackgroundchanger.drip.erase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

import analytics.AnalyticsTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background eraser, opened by an editor with the photo and its cut-out in the shared bitmaps:
 * manual erase and restore along the finger, auto erase of a colour area, undo and redo, and the
 * result handed back with isEdit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundEraserTest {
    private static final int YELLOW = Color.YELLOW;
    private static final int BLUE = Color.BLUE;
    /**
     * Set by open and read by every helper; it holds whichever eraser the current test opened
     * last.
     */
    private AutoMainActivity eraser;

    /** The background changer's erase button opens the eraser; its result shows in the editor. */
    @Test
    public void erasedPathIsTransparentBackInTheEditor() throws Exception {
        // The photo is white except for a red rectangle covering x 100–199 and y 100–299, so each
        // assert can tell erased, untouched and background pixels apart.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 100; y < 300; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared so the loop below can tell when the editor has loaded the photo and filled this
        // field again.
        AnalyticsTracker.originalBitmap = null;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BackgroundChangerWithCategoryActivity.class)
                .putExtra("photo", Uri.fromFile(file).toString());
        BackgroundChangerWithCategoryActivity editor = Robolectric.buildActivity(BackgroundChangerWithCategoryActivity.class, start).setup().get();
        // Up to 100 rounds: the real sleep lets off-main-thread loading run, and idle then runs
        // any callbacks it posted to the main looper.
        for (int i = 0; i < 100 && AnalyticsTracker.originalBitmap == null; i++) {
            Thread.sleep(20);
            idle(50);
        }
        editor.findViewById(R.id.erase).performClick();
        idle(50);
        // The click only records the request, so the test takes its intent and starts the eraser
        // from it by hand; the test expects the "from" extra to be 1.
        ShadowActivity.IntentForResult erase = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, erase.intent.getIntExtra("from", 0));
        open(erase.intent);

        int w = eraser.editedBitmap.getWidth(), h = eraser.editedBitmap.getHeight();
        // One stroke across the full width on the middle row, so the centre pixel lies on the
        // erased band.
        drag(0, h / 2, w - 1, h / 2);
        click(R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertTrue(shadowOf(eraser).getResultIntent().getBooleanExtra("isEdit", false));
        // Hands the eraser's result intent to the editor as if the eraser had just returned.
        shadowOf(editor).receiveResult(erase.intent, Activity.RESULT_OK, shadowOf(eraser).getResultIntent());
        idle(50);
        Bitmap shown = ((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(w / 2, h / 2)));
        // A point h/6 above the stroke line lies outside the 30 px brush set in open, so it keeps
        // the photo's red.
        assertEquals(Color.RED, shown.getPixel(w / 2, h / 3));
    }

    /** An editor's cut-out (yellow top half, blue bottom half) of a green photo, in the eraser. */
    private void openWithCutOut() {
        Bitmap photo = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Bitmap cutOut = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(BLUE);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 200; x++) {
                cutOut.setPixel(x, y, YELLOW);
            }
        }
        // The photo goes to currentBitmap and the cut-out to originalBitmap; the restore test
        // expects green back, so restoring paints from the photo.
        AnalyticsTracker.currentBitmap = photo;
        AnalyticsTracker.originalBitmap = cutOut;
        open(new Intent(RuntimeEnvironment.getApplication(), AutoMainActivity.class).putExtra("from", 5));
    }

    private void open(Intent intent) {
        eraser = Robolectric.buildActivity(AutoMainActivity.class, intent).setup().get();
        idle(50);
        // The user brings the brush down onto the finger and makes it 30 px wide.
        eraser.offsetSeekBar.setProgress(0);
        eraser.widthSeekBar.setProgress(10);
    }

    @Test
    public void restorePaintsThePhotoBackAlongThePath() {
        openWithCutOut();
        // This erases row 60 from x 20 to 180, and the restore below covers only x 20–100, so (50,
        // 60) returns to green while (160, 60) stays transparent.
        drag(20, 60, 180, 60);
        click(R.id.restoreBtn);
        drag(20, 60, 100, 60);
        click(R.id.done);
        Bitmap result = AnalyticsTracker.resultBitmap;
        assertEquals(Color.GREEN, result.getPixel(50, 60));
        assertEquals(0, Color.alpha(result.getPixel(160, 60)));
    }

    @Test
    public void autoEraseClearsTheTouchedColourAreaAndUndoRedoIt() {
        openWithCutOut();
        // Erase pressed while erasing by hand switches to auto erase.
        click(R.id.eraseBtn);
        assertEquals(4, eraser.mode);
        // (100, 50) lies in the yellow top half; the checks that follow sample its top, a row near
        // the colour boundary, and both side edges.
        tap(100, 50);
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 20)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 110)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(0, 60)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(199, 60)));
        // The blue half is a different colour, so the auto erase must stop at row 120.
        assertEquals(BLUE, eraser.editedBitmap.getPixel(100, 130));
        click(R.id.undoBtn);
        assertEquals(YELLOW, eraser.editedBitmap.getPixel(100, 20));
        click(R.id.redoBtn);
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 20)));
        // A second tap clears the other area too.
        tap(100, 200);
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 200)));
    }

    private void click(int id) {
        eraser.findViewById(id).performClick();
        idle(50);
    }

    /** A finger on the picture from bitmap point (x1, y1) to (x2, y2). */
    private void drag(float x1, float y1, float x2, float y2) {
        // DOWN, ten evenly spaced MOVE events, then UP; for drag(20, 60, 180, 60) each step
        // advances 16 px.
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x1, y1);
        for (int s = 1; s <= 10; s++) {
            touch(t + s, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 10, y1 + (y2 - y1) * s / 10);
        }
        touch(t + 20, MotionEvent.ACTION_UP, x2, y2);
        idle(50);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 50, MotionEvent.ACTION_UP, x, y);
        // A longer idle than drag uses, leaving time for the auto erase work that the tap
        // triggers.
        idle(300);
    }

    private void touch(long time, int action, float x, float y) {
        float[] p = {x, y};
        eraser.imageView.getImageMatrix().mapPoints(p);
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p[0], p[1], 0));
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
