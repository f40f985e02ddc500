/*
 * Runs once a settings document has been read. It builds a JSON payload from the stored title,
 * text and image url plus the document's send_notification value, hands the payload to the sender,
 * and sends it to the stored topic.
 */
package app.media;

import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.notifications.NotificationSender;
import com.google.firebase.firestore.DocumentSnapshot;

public final class NotificationPayloadListener implements OnSuccessListener {
    public final String imageUrl;
    public final NotificationSender sender;
    public final String text;
    public final String title;
    public final String topic;

    public NotificationPayloadListener(NotificationSender sender, String title, String text, String imageUrl, String topic) {
        this.sender = sender;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.topic = topic;
    }

    @Override
    public final void onSuccess(Object result) {
        String title = this.title;
        String text = this.text;
        String imageUrl = this.imageUrl;
        String topic = this.topic;
        DocumentSnapshot settingsDocument = (DocumentSnapshot) result;
        NotificationSender sender = this.sender;
        // Null when the field is absent. JSONObject.put with a null value removes the key, so the
        // payload then has no NOTIFICATION_ENABLED entry.
        String enabled = settingsDocument.getString("send_notification");
        JSONObject payload = new JSONObject();
        // The payload is set on the sender before its fields are filled, and sending is skipped if
        // any put throws.
        sender.payload = payload;
        try {
            payload.put("title", title);
            ((JSONObject) sender.payload).put("text", text);
            ((JSONObject) sender.payload).put("IMAGE", imageUrl);
            ((JSONObject) sender.payload).put("NOTIFICATION_ENABLED", enabled);
            sender.sendToTopic(topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
