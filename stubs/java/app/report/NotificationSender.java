// Stand-in for Crashlytics' internal BuildIdMappingForArch builder (name kept as the code uses it;
// not the app's app.notifications.NotificationSender): the fields app.dispatch2.CallbackDispatcher
// kind 2 fills and build().
package app.report;

public final class NotificationSender {
    public final int kind;
    public String arch;
    public String buildId;
    public String libraryName;

    public NotificationSender(int kind) {
        this.kind = kind;
    }

    /** Returns the filled mapping; a missing field fails like the sibling records do. */
    public NotificationSender build() {
        StringBuilder missing = new StringBuilder();
        if (arch == null) {
            missing.append(" arch");
        }
        if (libraryName == null) {
            missing.append(" libraryName");
        }
        if (buildId == null) {
            missing.append(" buildId");
        }
        if (missing.length() > 0) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return this;
    }
}
