/*
 * Stand-in for Firebase Cloud Messaging (FirebaseMessagingService): the app's messaging service
 * receives the messages handed to it as Intents (by startService, or by LocalMessageDelivery
 * while an instance is running), on a worker thread as with the real SDK. A new registration
 * token arrives as a NEW_TOKEN intent and goes to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static volatile FirebaseMessagingService running;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) running = null;
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        dispatch(intent, startId);
        return START_NOT_STICKY;
    }

    void dispatch(Intent intent, int startId) {
        worker.execute(() -> {
            try {
                if (ACTION_NEW_TOKEN.equals(intent.getAction())) onNewToken(intent.getStringExtra("token"));
                else handleIntent(intent);
            } finally {
                if (startId >= 0) stopSelfResult(startId);
            }
        });
    }

    public void handleIntent(Intent intent) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
