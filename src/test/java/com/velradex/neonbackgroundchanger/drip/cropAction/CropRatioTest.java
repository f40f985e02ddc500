/*
 * Checks the rectangle crop screen from start to finish. A 500x400 yellow PNG is written to the
 * app's files directory, and CropImage is started with that path. The test waits for the crop
 * highlight, checks the default square, taps the ratio preset at adapter position 7, checks for
 * 16:9, then confirms and compares the result with that rectangle. The order matters: the
 * highlight must exist before a preset can reshape it, and the preset must be applied before
 * confirming.
 */
package com.velradex.neonbackgroundchanger.drip.cropAction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crop ratio presets of the collage's rectangle crop: a preset reshapes the crop rectangle and the
 * saved crop has that ratio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropRatioTest {

    @Test
    public void presetSetsTheRatioOfTheSavedCrop() throws Exception {
        // The shorter side is 400, so the default square is 4/5 × 400 = 320 pixels on each side.
        Bitmap photo = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cell.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent the collage's crop action sends.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("Image_Uri", file.getAbsolutePath()).putExtra("Filter_Applied", false)
                .putExtra("cropAppliedPosition", 0).putExtra("scale", true)
                .putExtra("aspectX", 0).putExtra("aspectY", 0);
        CropImage crop = Robolectric.buildActivity(CropImage.class, start).setup().get();
        // Polls up to 200 times: the real sleep lets background loading progress, and idle()
        // delivers what it posts to the main looper.
        for (int i = 0; i < 200 && crop.highlight == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(crop.highlight);
        // Free: the default square of 4/5 of the shorter side.
        assertEquals(320, crop.highlight.getCropRect().width());
        assertEquals(320, crop.highlight.getCropRect().height());

        RecyclerView presets = crop.findViewById(R.id.crop_ratio_list);
        // Scrolling first matters, because an item that has not been laid out has no view holder
        // and the lookup below would return null.
        presets.scrollToPosition(7);
        idle(50);
        presets.findViewHolderForAdapterPosition(7).itemView.performClick();
        idle(50);
        Rect r = crop.highlight.getCropRect();
        // The 0.02 tolerance absorbs integer rounding of the rectangle's edges around 16/9 ≈
        // 1.778.
        assertEquals(16f / 9f, r.width() / (float) r.height(), 0.02f);

        crop.findViewById(R.id.crop_confirm).performClick();
        idle(50);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(0, result.getIntExtra("cropAppliedPosition", -1));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("path"));
        // The saved bitmap has the rectangle's exact pixel size, and since the photo is a single
        // colour its centre stays yellow.
        assertEquals(r.width(), saved.getWidth());
        assertEquals(r.height(), saved.getHeight());
        assertEquals(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due in that window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
