// Stand-in for Firebase Messaging's NotificationParams.isNotification: a message is a display message when it says so in its extras.
package messaging;

import android.os.Bundle;

public final class MessageBundles {
    private MessageBundles() {
    }

    public static boolean isDisplayMessage(Bundle extras) {
        return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.notification.e"));
    }
}
