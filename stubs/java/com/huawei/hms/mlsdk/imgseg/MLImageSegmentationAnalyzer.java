/*
 * Stand-in for Huawei HMS ML Kit (MLImageSegmentationAnalyzer): in place of the on-device
 * model, the foreground is found from the picture itself: the background is the region reached
 * from the picture's border through colours close to the border's mean colour; the rest is the
 * foreground. A picture whose border gives no usable split gets a centred ellipse instead.
 * The work runs on a worker thread; the Task reports on the main thread.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MLImageSegmentationAnalyzer {
    private static final int WORK_SIZE = 256;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * The setting is ignored, so every analyzer here segments alike, whereas HMS applies the
     * analyzer type and scene that the setting carries.
     */
    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        Bitmap bitmap = frame.readBitmap();
        WORKER.execute(() -> {
            try {
                source.setResult(segment(bitmap));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** The stand-in holds no model, so there is nothing to release. */
    public void stop() throws IOException {
    }

    static MLImageSegmentation segment(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) WORK_SIZE / Math.max(width, height));
        int smallWidth = Math.max(1, Math.round(width * scale));
        int smallHeight = Math.max(1, Math.round(height * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, true);
        int[] smallPixels = new int[smallWidth * smallHeight];
        small.getPixels(smallPixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        // The mask is found on a copy at most 256 pixels on its longer side and read back by
        // nearest cell, so its edges are coarse: a 1024 by 768 picture gives scale 0.25 and a 256
        // by 192 mask, each cell covering a 4 by 4 block.
        boolean[] smallMask = foregroundMask(smallPixels, smallWidth, smallHeight);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            int sy = Math.min(smallHeight - 1, y * smallHeight / height);
            for (int x = 0; x < width; x++) {
                if (!smallMask[sy * smallWidth + Math.min(smallWidth - 1, x * smallWidth / width)]) pixels[y * width + x] = Color.TRANSPARENT;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return new MLImageSegmentation(foreground);
    }

    static boolean[] foregroundMask(int[] pixels, int width, int height) {
        int[] border = new int[2 * (width + height)];
        int count = 0;
        for (int x = 0; x < width; x++) {
            border[count++] = pixels[x];
            border[count++] = pixels[(height - 1) * width + x];
        }
        for (int y = 0; y < height; y++) {
            border[count++] = pixels[y * width];
            border[count++] = pixels[y * width + width - 1];
        }
        double r = 0, g = 0, b = 0;
        for (int i = 0; i < count; i++) {
            r += Color.red(border[i]);
            g += Color.green(border[i]);
            b += Color.blue(border[i]);
        }
        r /= count;
        g /= count;
        b /= count;
        double spread = 0;
        for (int i = 0; i < count; i++) spread += distance(border[i], r, g, b);
        // Noisier borders widen the match: a mean border distance of 10 gives 2 × 10 + 24 = 44,
        // and the result is clamped to between 40 and 120.
        double tolerance = Math.max(40, Math.min(120, 2 * spread / count + 24));

        boolean[] background = new boolean[width * height];
        int[] queue = new int[width * height];
        int head = 0;
        int tail = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                if (edge && !background[i] && distance(pixels[i], r, g, b) < tolerance) {
                    background[i] = true;
                    queue[tail++] = i;
                }
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % width;
            int y = i / width;
            int[] neighbours = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1, y < height - 1 ? i + width : -1};
            for (int n : neighbours) {
                if (n >= 0 && !background[n] && distance(pixels[n], r, g, b) < tolerance) {
                    background[n] = true;
                    queue[tail++] = n;
                }
            }
        }
        boolean[] mask = new boolean[width * height];
        int inside = 0;
        for (int i = 0; i < mask.length; i++) {
            mask[i] = !background[i];
            if (mask[i]) inside++;
        }
        if (inside < mask.length / 50 || inside > mask.length - mask.length / 50) {
            double rx = width * 0.35;
            double ry = height * 0.45;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    double dx = (x + 0.5 - width / 2.0) / rx;
                    double dy = (y + 0.5 - height / 2.0) / ry;
                    mask[y * width + x] = dx * dx + dy * dy <= 1;
                }
            }
        }
        return mask;
    }

    private static double distance(int color, double r, double g, double b) {
        double dr = Color.red(color) - r;
        double dg = Color.green(color) - g;
        double db = Color.blue(color) - b;
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
