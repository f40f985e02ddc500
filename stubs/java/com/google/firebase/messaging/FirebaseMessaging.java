/*
 * Stand-in for Firebase Cloud Messaging (FirebaseMessaging): the device's registration token,
 * made once and kept in the app's preferences; a new token is handed to the app's messaging
 * service (onNewToken), as FCM does.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Context context;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** The transport that delivery metrics go out through; none is registered here, so null unless one is set. */
    public static com.google.android.datatransport.TransportFactory transportFactory;

    public static com.google.android.datatransport.TransportFactory getTransportFactory() {
        return transportFactory;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<String> getToken() {
        String token;
        boolean made = false;
        synchronized (this) {
            token = prefs.getString("token", null);
            if (token == null) {
                token = random(16) + ":APA91b" + random(100);
                prefs.edit().putString("token", token).apply();
                made = true;
            }
        }
        if (made) LocalMessageDelivery.newToken(context, token);
        return later(token);
    }

    /** This device's token, or null before one was made. */
    synchronized String storedToken() {
        return prefs.getString("token", null);
    }

    private static <T> Task<T> later(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(() -> source.setResult(value));
        return source.getTask();
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
