package app.tasks;

import android.graphics.Bitmap;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;

import java.util.concurrent.CountDownLatch;

import app.media.UiTaskRunner;

/**
 * A step posted to the main thread from background work. Kind 26 (the crop screen's face
 * detection): shows the bitmap in the crop view, then releases the waiting background thread.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object latch;

    public MainThreadTask(int kind, Object target, Object value, Object latch) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                CropImage cropImage = (CropImage) ((UiTaskRunner) target).target;
                Bitmap bitmap = (Bitmap) value;
                try {
                    if (bitmap != null && cropImage.cropView != null) {
                        cropImage.cropView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((CountDownLatch) latch).countDown();
                return;
            }
        }
    }
}
