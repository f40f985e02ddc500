package com.velradex.neonbackgroundchanger.drip.erase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velradex.neonbackgroundchanger.drip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
    private AutoMainActivity eraser;

    /** The cut-out: yellow top half, blue bottom half; the photo behind it is green. */
    @Before
    public void openEraser() {
        Bitmap photo = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Bitmap cutOut = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(BLUE);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 200; x++) {
                cutOut.setPixel(x, y, YELLOW);
            }
        }
        AnalyticsTracker.currentBitmap = photo;
        AnalyticsTracker.originalBitmap = cutOut;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMainActivity.class).putExtra("from", 5);
        eraser = Robolectric.buildActivity(AutoMainActivity.class, intent).setup().get();
        idle(50);
        // The user brings the brush down onto the finger and makes it 30 px wide.
        eraser.offsetSeekBar.setProgress(0);
        eraser.widthSeekBar.setProgress(10);
    }

    @Test
    public void erasedPathIsTransparentInTheResult() {
        drag(20, 60, 180, 60);
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 60)));
        click(R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertTrue(shadowOf(eraser).getResultIntent().getBooleanExtra("isEdit", false));
        Bitmap result = AnalyticsTracker.resultBitmap;
        assertEquals(0, Color.alpha(result.getPixel(30, 60)));
        assertEquals(0, Color.alpha(result.getPixel(170, 65)));
        assertEquals(YELLOW, result.getPixel(100, 20));
        assertEquals(BLUE, result.getPixel(100, 200));
    }

    @Test
    public void restorePaintsThePhotoBackAlongThePath() {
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
        // Erase pressed while erasing by hand switches to auto erase.
        click(R.id.eraseBtn);
        assertEquals(4, eraser.mode);
        tap(100, 50);
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 20)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(100, 110)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(0, 60)));
        assertEquals(0, Color.alpha(eraser.editedBitmap.getPixel(199, 60)));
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
        idle(300);
    }

    private void touch(long time, int action, float x, float y) {
        float[] p = {x, y};
        eraser.imageView.getImageMatrix().mapPoints(p);
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p[0], p[1], 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
