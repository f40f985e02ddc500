/*
 * Receives Firebase Cloud Messaging messages and turns them into local notifications that open
 * MainActivity. handleIntent rebuilds message intents itself and calls onMessageReceived. That
 * method takes the title, body and image either from the notification payload or from data keys,
 * downloads the image into the shared iconBitmap field and passes everything to sendNotification.
 * New registration tokens go to NotificationSender.saveToken.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import app.notifications.NotificationSender;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public Bitmap iconBitmap;

    /**
     * Fetches and decodes an image on the calling thread. Any failure, from a bad URL to a network
     * error, is printed and gives null, as does data that BitmapFactory cannot decode. The stream
     * and the connection are released in finally either way.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Rebuilds the extras of a message intent as string values and hands them straight to
     * onMessageReceived; token-refresh intents go to the default handling. If this
     * throws, for example because an extra is null and toString fails, it falls back to the
     * default handling.
     */
    @Override
    public final void handleIntent(Intent intent) {
        try {
            if (intent.getExtras() == null || "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                super.handleIntent(intent);
                return;
            }
            Bundle bundle = new Bundle();
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            String to = "MyFirebaseMessagingService";
            if (TextUtils.isEmpty(to)) {
                throw new IllegalArgumentException(new StringBuilder("Invalid to: ").append(to).toString());
            }
            bundle.putString("google.to", to);
            // Every extra value is stored in its toString form, so the rebuilt message holds only
            // strings.
            Iterator<String> it = intent.getExtras().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                arrayMap.put(key, intent.getExtras().get(key).toString());
            }
            Bundle messageBundle = new Bundle();
            for (Map.Entry<String, String> entry : arrayMap.entrySet()) {
                messageBundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
            // Adds the google.to entry to the rebuilt extras before they become the RemoteMessage.
            messageBundle.putAll(bundle);
            bundle.remove("from");
            // super.handleIntent is not called on this path, so messages that carry a notification
            // payload also reach onMessageReceived here.
            onMessageReceived(new RemoteMessage(messageBundle));
        } catch (Exception e) {
            super.handleIntent(intent);
        }
    }

    /**
     * Server notices of deleted messages are ignored.
     */
    @Override
    public final void onDeletedMessages() {

    }

    // A new registration token of this device: stored for the signed-in user, where senders read it.
    @Override
    public final void onNewToken(String token) {
        NotificationSender.saveToken(token);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A notification payload is always shown; its image URL, when present, is downloaded for
        // the big-picture style.
        if (notification != null) {
            RemoteMessage.Notification payload = remoteMessage.getNotification();
            Objects.requireNonNull(payload);
            String messageBody = remoteMessage.getNotification().getBody();

            String imageUriString = notification.getImageUrl() != null ? notification.getImageUrl().toString() : null;
            Uri imageUri = imageUriString != null ? Uri.parse(imageUriString) : null;

            if (imageUri != null) {
                // iconBitmap is overwritten on every message and set to null when there is no
                // image, so no picture carries over from an earlier message.
                iconBitmap = downloadBitmap(String.valueOf(imageUri));
            } else {
                iconBitmap = null;
            }
            sendNotification(payload.getTitle(), messageBody, iconBitmap);

        } else {
            // Data messages read the keys title, text, IMAGE and NOTIFICATION_ENABLED, and any of
            // them may be absent.
            String messageTitle = (String) remoteMessage.getData().get("title");
            String messageBody = (String) remoteMessage.getData().get("text");
            String photoUrl = (String) remoteMessage.getData().get("IMAGE");
            String notificationEnabled = (String) remoteMessage.getData().get("NOTIFICATION_ENABLED");

            // When the message has no flag, the stored NOTIFICATION_ALERT preference decides, with
            // false as its default, so a data message with neither the flag nor the preference set
            // is not shown.
            if (notificationEnabled == null) {
                SharedPreferences alertPrefs = getSharedPreferences("NOTIFICATION_ALERT", Context.MODE_PRIVATE);
                notificationEnabled = String.valueOf(alertPrefs.getBoolean("NOTIFICATION_ALERT", false));
            }

            if (photoUrl != null)
                iconBitmap = downloadBitmap(photoUrl);
            else
                iconBitmap = null;

            // Only the exact string "true" posts the notification; values such as "True" or "1" do
            // not.
            if (notificationEnabled.equals("true"))
                sendNotification(messageTitle, messageBody, iconBitmap);
        }
    }



    /**
     * Builds and posts one notification. A non-null picture is shown in big-picture style, and
     * tapping the notification opens MainActivity as a new task with the old task cleared.
     */
    public final void sendNotification(String title, String desc, Bitmap pictureBitmap) {

        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        if (pictureBitmap != null) {
            bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(pictureBitmap);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent = new Intent(this , MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 3 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, and FLAG_IMMUTABLE stops its receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String CHANNEL_ID = "my_notification";

        // Channels exist only from Android O on; creating the same channel id again on later calls
        // reuses the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        // Small icon resource
        notificationBuilder.setSmallIcon(2131231640);
        notificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.photo_effects_lab
                )
        );
        if (title != null) {
            notificationBuilder.setContentTitle(title);
        }
        if (desc != null) {
            notificationBuilder.setContentText(desc);
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(notificationSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setOnlyAlertOnce(true);

        notificationBuilder.setColor(Color.parseColor("#3F5996"));
        if (pictureBitmap != null)
        notificationBuilder.setStyle(bigPictureStyle);

        // The id is the current time in whole seconds, kept within int range. Notifications get
        // separate ids unless two arrive in the same second, in which case the later one replaces
        // the earlier.
        int id = (int) (((new Date()).getTime() / 1000L) % Integer.MAX_VALUE);
        notificationManager.notify(id, notificationBuilder.build());

    }
}
