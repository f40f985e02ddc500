/*
 * Runs the shape-crop flow under Robolectric with native graphics, so pixels are really drawn. A
 * solid green 400×400 PNG is written to the app's files, and the gallery chooser is started with
 * that path. Its shape-crop button forwards the start to the shape screen, and the intent it
 * started is used to build ShapeCropImageActivity. The test taps the third shape, presses done,
 * checks the result's position extra and image path, and then probes the decoded cut for an opaque
 * green centre and transparent edges.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shape crop: from the crop choice screen the photo opens on the shape screen; the chosen shape
 * cuts it, and the file and the shape go back to the collage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCropTest {

    @Test
    public void chosenShapeGivesMaskedImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // One solid colour means any pixel the mask keeps must be exactly green, so the centre
        // check can compare with Color.GREEN directly.
        photo.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Image_Selection_From_Gallery.class)
                .putExtra("imagepath", file.getAbsolutePath());
        Image_Selection_From_Gallery chooser = Robolectric.buildActivity(Image_Selection_From_Gallery.class, start).setup().get();
        chooser.findViewById(R.id.shapecrop_btn).performClick();
        idle(400);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        // With FLAG_ACTIVITY_FORWARD_RESULT the shape screen's result goes to whoever started the
        // chooser, which is why the chooser must also be finishing here.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(chooser.isFinishing());

        ShapeCropImageActivity shapes = Robolectric.buildActivity(ShapeCropImageActivity.class, next).setup().get();
        idle(100);
        RecyclerView list = shapes.findViewById(R.id.shapes_recycler);
        // Position 2 is the third item; its view holder exists only because setup and the idle
        // above laid the list out.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        idle(100);
        assertEquals(2, shapes.selectedShape);
        shapes.findViewById(R.id.ib_done).performClick();
        idle(400);

        assertEquals(Activity.RESULT_OK, shadowOf(shapes).getResultCode());
        Intent result = shadowOf(shapes).getResultIntent();
        assertEquals(2, result.getIntExtra("selectedPostion", -1));
        Bitmap cut = BitmapFactory.decodeFile(result.getStringExtra("selectedshapeImagepath"));
        int w = cut.getWidth(), h = cut.getHeight();
        // Only the width is compared with shapeSize; the height is read just for the probes below.
        assertEquals(shapes.shapeSize, w);
        // The heart keeps the photo in its middle and nothing in the corners or the top notch.
        assertEquals(Color.GREEN, cut.getPixel(w / 2, h / 2));
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(w - 3, h - 3)));
        // For a 400-pixel cut this probes (200, 50), in the middle column near the top edge.
        assertEquals(0, Color.alpha(cut.getPixel(w / 2, h / 8)));
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that window, so
     * delayed posts fire without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
