package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;

import app.media.UiTaskRunner;

/**
 * Looks for faces in a small copy of the crop screen's photo (off the main thread), then lets
 * UiTaskRunner 10 place one crop rectangle per face, or the default one when none is found.
 */
public final class FaceDetectionTask implements Runnable {
    public static final int MAX_FACES = 3;
    public final CropImage cropImage;
    public final FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
    public int faceCount;
    /** From the small copy's pixels to the photo's. */
    public float scale = 1f;
    public Matrix source = new Matrix();

    public FaceDetectionTask(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = cropImage.bitmap;
            if (bitmap != null && bitmap.getWidth() > 1) {
                // FaceDetector needs RGB_565 and an even width.
                float small = Math.min(1f, 256f / bitmap.getWidth());
                int width = Math.max(2, ((int) (bitmap.getWidth() * small)) & ~1);
                int height = Math.max(1, (int) (bitmap.getHeight() * small));
                Bitmap copy = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.RGB_565, false);
                scale = bitmap.getWidth() / (float) width;
                faceCount = new FaceDetector(width, height, MAX_FACES).findFaces(copy, faces);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            faceCount = 0;
        }
        cropImage.handler.post(new UiTaskRunner(this, 10));
        if (cropImage.detectionJob != null) {
            cropImage.handler.post(new UiTaskRunner(cropImage.detectionJob, 11));
        }
    }
}
