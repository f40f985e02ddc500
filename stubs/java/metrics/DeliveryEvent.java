// Stand-in for Firebase Messaging's MessagingClientEvent: the delivery record app.storage2.CollageUtils' exportDeliveryMetrics builds.
package metrics;

/**
 * Holds the thirteen delivery fields as public finals set by one constructor, where Firebase's
 * class is filled through a builder.
 */
public final class DeliveryEvent {
    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final MessageType messageType;
    public final ClientPlatform sdkPlatform;
    public final String packageName;
    public final String collapseKey;
    public final int priority;
    public final int ttl;
    public final String topic;
    public final MetricEvent event;
    public final String analyticsLabel;
    public final String composerLabel;

    public DeliveryEvent(long projectNumber, String messageId, String instanceId, MessageType messageType, ClientPlatform sdkPlatform,
                         String packageName, String collapseKey, int priority, int ttl, String topic, MetricEvent event,
                         String analyticsLabel, String composerLabel) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.messageType = messageType;
        this.sdkPlatform = sdkPlatform;
        this.packageName = packageName;
        this.collapseKey = collapseKey;
        this.priority = priority;
        this.ttl = ttl;
        this.topic = topic;
        this.event = event;
        this.analyticsLabel = analyticsLabel;
        this.composerLabel = composerLabel;
    }
}
