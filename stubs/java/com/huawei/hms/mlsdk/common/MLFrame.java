/*
 * Stand-in for Huawei HMS ML Kit (MLFrame): the image handed to an analyzer.
 */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    /**
     * Takes only a bitmap here, whereas the HMS Creator also accepts other image inputs such as
     * buffers.
     */
    public static class Creator {
        private Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            if (bitmap == null) throw new IllegalStateException("Please set a bitmap for the frame");
            return new MLFrame(bitmap);
        }
    }
}
