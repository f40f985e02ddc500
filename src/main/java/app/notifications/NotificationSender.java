package app.notifications;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import java.util.HashMap;

import app.listeners.CodedFailureListener;
import app.media.NotificationPayloadListener;
import app.media.SuccessDispatcher;

/**
 * Sends a push message to a photo's owner: reads the owner's notification switch, builds the
 * payload (NotificationPayloadListener), then looks up the owner's messaging token and posts the
 * message (SuccessDispatcher kind 0).
 */
public final class NotificationSender {
    // Tags this sender's failures in the log.
    public final int code;
    // The JSONObject "data" of the message, set by NotificationPayloadListener.
    public Object payload;

    public NotificationSender(int code) {
        this.code = code;
    }

    public final void sendNotification(String title, String text, String imageUrl, String ownerUid) {
        FirebaseFirestore.getInstance().collection("notification_alerts").document(ownerUid).get()
                .addOnSuccessListener(new NotificationPayloadListener(this, title, text, imageUrl, ownerUid))
                .addOnFailureListener(new CodedFailureListener(code));
    }

    public final void sendToTopic(String ownerUid) {
        FirebaseFirestore.getInstance().collection("tokens").document(ownerUid).get()
                .addOnSuccessListener(new SuccessDispatcher(0, this, NeonBackgroundChangerApplication.instance))
                .addOnFailureListener(new CodedFailureListener(code));
    }

    // Stores this device's messaging token for the signed-in user, so others can reach them.
    public static void saveToken(String token) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || token == null) {
            return;
        }
        HashMap<String, Object> tokenData = new HashMap<>();
        tokenData.put("firebase_token", token);
        FirebaseFirestore.getInstance().collection("tokens").document(user.getUid()).set(tokenData)
                .addOnFailureListener(new CodedFailureListener(12));
    }
}
