/*
 * Stand-in for Huawei HMS ML Kit (MLImageSegmentation): a segmentation result: the original
 * image, the foreground cut out on a transparent background, the mask as a grey image and as
 * one byte per pixel (1 foreground, 0 background).
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final byte[] masks;
    private final Bitmap original;
    private final Bitmap foreground;
    private final Bitmap grayscale;

    MLImageSegmentation(byte[] masks, Bitmap original, Bitmap foreground, Bitmap grayscale) {
        this.masks = masks;
        this.original = original;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    public byte[] getMasks() {
        return masks;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public Bitmap getGrayscale() {
        return grayscale;
    }
}
