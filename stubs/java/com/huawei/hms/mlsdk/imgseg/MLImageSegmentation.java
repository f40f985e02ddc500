/*
 * Stand-in for Huawei HMS ML Kit (MLImageSegmentation): a segmentation result: the picture's
 * foreground on a transparent background, the size of the input.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
