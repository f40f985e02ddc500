/*
 * Robolectric tests of the free-hand crop flow. A chooser started with a file path opens
 * CroppingActivity for a result from its hand-crop button. The tests draw strokes on SomeView with
 * touch events and use undo, redo, reset and rotate. cropAndReturn then clicks OK, waits for the
 * crop screen to finish, forwards a result to the chooser, and decodes the PNG whose path the
 * chooser returns. The setup fills the fields before each test, so every test starts from a fresh
 * crop screen; the red-left, blue-right photo lets an outline traced on the red part be checked
 * for leaked blue.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews.SomeView;

import org.junit.Before;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hand crop: the crop choice screen opens the free-hand crop, the traced outline becomes a
 * feathered cut-out, and the chooser hands its file back to the collage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandCropTest {
    private Image_Selection_From_Gallery chooser;
    /**
     * The captured start request; its intent is reused when the result is delivered to the
     * chooser.
     */
    private ShadowActivity.IntentForResult handCrop;
    private CroppingActivity crop;
    private SomeView view;

    /** The collage hands a photo (left half red, right half blue) to the crop choice screen. */
    @Before
    public void openHandCrop() throws Exception {
        // The photo is 600x400, red over x 0–299 and blue over x 300–599.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 300; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Image_Selection_From_Gallery.class)
                .putExtra("imagepath", file.getAbsolutePath());
        chooser = Robolectric.buildActivity(Image_Selection_From_Gallery.class, start).setup().get();
        chooser.findViewById(R.id.handcrop_btn).performClick();
        // A long idle, so the start that the click posts is recorded before the test reads it; the
        // test expects request code 6.
        idle(400);
        handCrop = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(6, handCrop.requestCode);
        crop = Robolectric.buildActivity(CroppingActivity.class, handCrop.intent).setup().get();
        idle(100);
        view = crop.findViewById(R.id.some_view);
        // The 320x415 view shows the photo fitted at 320x213 from y 101: red left of x 160.
    }

    @Test
    public void tracedOutlineGivesFeatheredCutOut() throws Exception {
        // Rectangle x 60–140, y 150–260 in view coordinates lies wholly in the red part, which
        // ends at x 160.
        trace(60, 150, 140, 260);
        Bitmap cut = cropAndReturn();
        int[] c = corner();
        // Offset (40, 55) from the outline's first point is the centre of the 80x110 rectangle:
        // (140−60)/2 and (260−150)/2.
        assertEquals(Color.RED, cut.getPixel(c[0] + 40, c[1] + 55));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 1, cut.getHeight() - 1)));
        // The left edge at mid-height must be partly transparent, neither fully cleared nor fully
        // opaque.
        int edge = Color.alpha(cut.getPixel(c[0], c[1] + 55));
        assertTrue("feathered edge " + edge, edge > 0 && edge < 255);
        assertFalse(hasBlue(cut));
    }

    @Test
    public void undoneStrokeLeavesOutlineAndRedoBringsItBack() throws Exception {
        trace(60, 150, 140, 260);
        // The second stroke reaches x 300, past the red part, so a crop that still held it would
        // contain blue.
        trace(140, 260, 300, 200);
        click(R.id.crop_undo);
        assertEquals(1, view.paths.size());
        // The buttons are static fields of CroppingActivity, so their state is read without the
        // activity instance.
        assertTrue(CroppingActivity.redoButton.isClickable());
        click(R.id.crop_redo);
        assertEquals(2, view.paths.size());
        assertFalse(CroppingActivity.redoButton.isClickable());
        click(R.id.crop_undo);
        assertFalse(hasBlue(cropAndReturn()));
    }

    @Test
    public void resetDropsOutlineSoTheWholePhotoIsKept() throws Exception {
        trace(60, 150, 140, 260);
        click(R.id.crop_reset);
        assertEquals(0, view.paths.size());
        assertFalse(CroppingActivity.undoButton.isClickable());
        // with no outline left, a redraw keeps reset off
        view.draw(new Canvas(Bitmap.createBitmap(320, 415, Bitmap.Config.ARGB_8888)));
        assertFalse(CroppingActivity.resetButton.isClickable());
        Bitmap cut = cropAndReturn();
        // With no outline the whole fitted photo, 320 px wide give or take 2, comes back, with red
        // left and blue right of its middle.
        assertEquals(320, cut.getWidth(), 2);
        assertEquals(Color.RED, cut.getPixel(40, cut.getHeight() / 2));
        assertEquals(Color.BLUE, cut.getPixel(280, cut.getHeight() / 2));
    }

    @Test
    public void rotateTurnsThePhotoAQuarterClockwise() throws Exception {
        click(R.id.crop_rotate);
        Bitmap cut = cropAndReturn();
        // A quarter turn clockwise makes the wide photo tall and carries the red left half to the
        // top and the blue right half to the bottom.
        assertTrue(cut.getHeight() > cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 4));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() * 3 / 4));
    }

    /** OK crops in the background; the chooser saves the cut-out and returns its path. */
    private Bitmap cropAndReturn() throws Exception {
        click(R.id.crop_ok);
        // Cropping runs in the background, so up to 200 rounds of real sleep and looper time pass
        // until the crop screen finishes.
        for (int i = 0; i < 200 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // No data is passed: the chooser's own result carries "selectedshapeImagepath", the saved
        // cut-out's path.
        shadowOf(chooser).receiveResult(handCrop.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        String path = shadowOf(chooser).getResultIntent().getStringExtra("selectedshapeImagepath");
        assertTrue(path.endsWith(".png"));
        return BitmapFactory.decodeFile(path);
    }

    /** Where the traced outline's first point ended up in the cut-out. */
    private static int[] corner() {
        // SomeView.sharedPoints is a static list; its first element, cast to Point, is taken as
        // the outline's start in cut-out coordinates.
        android.graphics.Point p = (android.graphics.Point) SomeView.sharedPoints.get(0);
        return new int[]{p.x, p.y};
    }

    private static boolean hasBlue(Bitmap bitmap) {
        // All pixels are read in one call; a pixel counts as blue only when both alpha and blue
        // exceed 128, so transparent and red pixels never match.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) {
            if (Color.alpha(p) > 128 && Color.blue(p) > 128) {
                return true;
            }
        }
        return false;
    }

    private void click(int id) {
        crop.findViewById(id).performClick();
        // Each click is followed by a long idle so posted work and button state updates have
        // finished.
        idle(400);
    }

    /** A finger stroke around the rectangle (l, t)-(r, b), or from (l, t) to (r, b) and back. */
    private void trace(float l, float t, float r, float b) {
        // Five points close the loop back to (l, t); with (140, 260, 300, 200) the sides run
        // right, up, left and down again.
        float[][] points = {{l, t}, {r, t}, {r, b}, {l, b}, {l, t}};
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, l, t, 0));
        for (int i = 1; i < points.length; i++) {
            for (int s = 1; s <= 10; s++) {
                float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * s / 10;
                float y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * s / 10;
                // Each side is split into 10 MOVE steps with rising times i*10+s, so the last side
                // ends at time+50, before UP at time+100.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10 + s, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, l, t, 0));
        idle(10);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
