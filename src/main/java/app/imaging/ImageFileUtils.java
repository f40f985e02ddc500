package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Decodes picked photos no larger than {@link #maxDecodeSize} on their longest side, and reads
 * their EXIF rotation. Callers lower the limit to retry after an OutOfMemoryError and set it back.
 */
public final class ImageFileUtils {

    public static int maxDecodeSize = 800;

    private ImageFileUtils() {
    }

    /** Returns the photo behind uri, or null when it can't be read. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return scaleDown(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Returns the photo at path, or null when it can't be read. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return scaleDown(BitmapFactory.decodeFile(path, options));
    }

    /** The clockwise rotation in degrees (0, 90, 180 or 270) the photo's EXIF data asks for. */
    public static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? 0 : new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getRotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // The largest power of two that keeps the decoded longest side at maxDecodeSize or above.
    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxDecodeSize) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxDecodeSize) {
            return bitmap;
        }
        float scale = (float) maxDecodeSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Writes one log line under tag: level 1 is debug, 2 a warning, anything else an error (the
     * Firestore library cases of app.dispatch.MultiActionHandler log through this name).
     */
    public static void log(int level, String tag, String message) {
        if (level == 1) {
            Log.d(tag, message);
        } else if (level == 2) {
            Log.w(tag, message);
        } else {
            Log.e(tag, message);
        }
    }
}
