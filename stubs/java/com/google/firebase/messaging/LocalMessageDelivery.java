/*
 * Stand-in for Firebase Cloud Messaging's delivery path (no real counterpart class): hands a
 * message, as the FCM servers and Play services would, to the app's messaging service: to the
 * running instance, else by starting the service declared for com.google.firebase.MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;

public final class LocalMessageDelivery {
    private LocalMessageDelivery() {
    }

    /** Delivers a data message (the "data" object of a send request) from the given sender. */
    public static void deliver(Context context, String from, Map<String, String> data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
        for (Map.Entry<String, String> entry : data.entrySet()) intent.putExtra(entry.getKey(), entry.getValue());
        intent.putExtra("from", from);
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis());
        intent.putExtra("google.sent_time", System.currentTimeMillis());
        send(context, intent);
    }

    /** Tells the app's messaging service of this device's new registration token. */
    static void newToken(Context context, String token) {
        send(context, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
    }

    static void send(Context context, Intent intent) {
        FirebaseMessagingService service = FirebaseMessagingService.running;
        if (service != null) {
            service.dispatch(intent, -1);
            return;
        }
        intent.setPackage(context.getPackageName());
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) return;
        intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        context.startService(intent);
    }
}
