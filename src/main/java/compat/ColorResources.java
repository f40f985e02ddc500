package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The ContextCompat lookups the app calls in one place: a colour resource, and the folder that is
 * not backed up.
 */
public final class ColorResources {
    private ColorResources() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static File getNoBackupFilesDir(Context context) {
        return ContextCompat.getNoBackupFilesDir(context);
    }
}
