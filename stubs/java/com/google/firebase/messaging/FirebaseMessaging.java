/*
 * Stand-in for Firebase Cloud Messaging (FirebaseMessaging): the device's registration token,
 * made once and kept in the app's preferences, and its topic subscriptions.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Context context;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<String> getToken() {
        String token;
        boolean created = false;
        synchronized (this) {
            token = prefs.getString("token", null);
            if (token == null) {
                token = random(16) + ":APA91b" + random(100);
                prefs.edit().putString("token", token).apply();
                created = true;
            }
        }
        if (created) {
            LocalMessageDelivery.send(context, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        }
        return later(token);
    }

    public Task<Void> deleteToken() {
        synchronized (this) {
            prefs.edit().remove("token").apply();
        }
        return later(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    private Task<Void> changeTopic(String topic, boolean subscribe) {
        if (topic != null && topic.startsWith("/topics/")) topic = topic.substring("/topics/".length());
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
        synchronized (this) {
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
            if (subscribe) topics.add(topic);
            else topics.remove(topic);
            prefs.edit().putStringSet("topics", topics).apply();
        }
        return later(null);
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
