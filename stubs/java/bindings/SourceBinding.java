// Stand-in for the FCM-internal pair that app.sessions.MultiTaskHandler's kind-13 constructor
// keeps: the two bound objects.
package bindings;

import notifications.NotificationSender;
import sources.DataSource;

public final class SourceBinding {
    public final DataSource source;
    public final NotificationSender sender;

    public SourceBinding(DataSource source, NotificationSender sender) {
        this.source = source;
        this.sender = sender;
    }
}
