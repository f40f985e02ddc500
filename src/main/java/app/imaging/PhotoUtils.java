package app.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

import collage.SessionManager;

/**
 * Decodes the photos of the collage cells. The collage sets {@link #sampleSize} before it builds its
 * cells (smaller on devices with little memory or for many photos), and every photo is decoded with
 * its longest side no larger than about that size, turned upright from its EXIF rotation.
 */
public final class PhotoUtils {

    public static int sampleSize = 800;

    private PhotoUtils() {
    }

    /**
     * Returns the upright photo at path, or null when it can't be read. Photos decoded while the
     * collage screen is open are kept in its session, so a second call for the same file is free;
     * a file written again in place (a filtered photo cropped and filtered anew) is read anew.
     */
    public static Bitmap loadBitmap(String path) {
        File file = new File(String.valueOf(path));
        String key = path + "@" + sampleSize + "@" + file.lastModified() + "@" + file.length();
        Bitmap cached = SessionManager.getInstance().get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = decode(path);
        SessionManager.getInstance().put(key, bitmap);
        return bitmap;
    }

    /** The photo at path for a filter pass (see loadBitmap). */
    public static Bitmap fromPath(String path) {
        return loadBitmap(path);
    }

    public static Bitmap toSelectedPhoto(String path) {
        return loadBitmap(path);
    }

    private static Bitmap decode(String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Powers of two, so a 4000 px photo with sampleSize 800 is decoded at 1000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= sampleSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int rotation = ImageFileUtils.getRotation(path);
            if (bitmap == null || rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
