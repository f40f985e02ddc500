/*
 * Stand-in for Firebase Cloud Messaging (RemoteMessage): a received message, read from the
 * Bundle of extras it arrived with: its data keys, and "gcm.n.*" / "gcm.notification.*" keys for
 * a notification part ("google.*" and "gcm.*" keys are not data).
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /**
     * Any gcm.n. or gcm.notification. key yields a Notification here, and a new one on each call;
     * Firebase returns one only when the enable flag gcm.n.e (or its legacy form) is "1", and
     * caches it.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        private String value(String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        public String getTitle() {
            return value("title");
        }

        public String getBody() {
            return value("body");
        }

        public Uri getImageUrl() {
            String image = value("image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
