package analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import app.ui.PickerMode;

/**
 * Static holder shared by the screens: the bundled font list, the bitmaps handed between an editor
 * and the eraser, the app's storage folder, the locale wrapper and small formatting helpers.
 */
public final class AnalyticsTracker {
    /** Font files under assets/fonts, in picker order. */
    public static final String[] fontFiles = {"Adler.ttf", "Windsong.ttf", "Sail.ttf", "Arizonia-Regular.ttf", "arabella.ttf", "SEASRN.ttf", "brushscriptstd.ttf", "earwigfactoryrg.ttf", "GoodDog.ttf", "If.ttf", "Sickness.ttf", "forte.ttf", "glazkrak.ttf", "gladifilthefte.ttf", "punk_kid.ttf", "immortal.ttf", "chant.ttf", "lithos.ttf", "Sniglet-ExtraBold.ttf", "modeschrift.ttf", "lvnm.ttf", "rumburak.ttf", "trajanpro.ttf", "rundkursiv.ttf", "Quikhand.ttf", "still time.ttf", "njnaruto.ttf"};

    /** The photo the current editor works on. */
    public static Bitmap currentBitmap;
    /** The cut-out handed to the eraser. */
    public static Bitmap originalBitmap;
    /** The eraser's result, read by the editor that opened it. */
    public static Bitmap resultBitmap;
    /** The bitmap waiting for segmentation. */
    public static Bitmap cachedBitmap;

    private AnalyticsTracker() {
    }

    /** The app's own folder on external storage, or its internal files folder without one. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** A context whose resources speak the given language. */
    public static Context wrapContext(Context base, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Keeps the picker mode of the feature being opened in the app-private file of that name, where
     * the photo picker reads it back.
     */
    public static void track(Context context, PickerMode mode, String name) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
            out.writeObject(mode);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** 999 stays 999, 1500 becomes 1.5K, 2000000 becomes 2M. */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (Double.parseDouble(String.format(Locale.US, "%.1f", value)) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        String text = String.format(Locale.US, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** The download URL of a stored file path; a path that is already a URL stays as it is. */
    public static String toUrl(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return "https://storage.example/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A URL-encoded text field of a stored document, decoded. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
