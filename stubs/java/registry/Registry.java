// Stand-in for FCM's internal RequestDeduplicator: only the map of pending requests that
// app.dispatch.MultiActionHandler's then default removes a finished one from.
package registry;

import java.util.HashMap;
import java.util.Map;

public final class Registry {
    public final Map<String, Object> pendingTasks = new HashMap<>();
}
