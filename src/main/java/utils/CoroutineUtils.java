package utils;

import android.os.Build;

/**
 * Android version checks that decide which storage, media and notification permissions apply.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Android 14 added partial media access (READ_MEDIA_VISUAL_USER_SELECTED). */
    public static boolean isAndroid14OrAbove() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /** Android 13 replaced storage access with READ_MEDIA_IMAGES and added POST_NOTIFICATIONS. */
    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** From Android 10 reading shared images needs only READ_EXTERNAL_STORAGE; before, WRITE. */
    public static boolean usesReadStoragePermission() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** From Android 10 the app keeps its own files in its app-specific folder. */
    public static boolean usesAppStorage() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
