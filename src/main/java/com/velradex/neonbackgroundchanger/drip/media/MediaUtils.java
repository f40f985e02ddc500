package com.velradex.neonbackgroundchanger.drip.media;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.Collections;

/**
 * Deletes saved images from the shared gallery.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Deletes the image and returns null. When the system wants the user's consent first (an image
     * the app no longer owns), nothing is deleted and the consent request to start is returned.
     */
    public static IntentSender deleteMedia(Activity activity, Media media) {
        Uri uri = Uri.parse(media.uri);
        ContentResolver resolver = activity.getContentResolver();
        try {
            resolver.delete(uri, null, null);
            return null;
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= 30) {
                return MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri)).getIntentSender();
            }
            if (Build.VERSION.SDK_INT >= 29 && e instanceof RecoverableSecurityException) {
                return ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            }
            throw e;
        }
    }
}
