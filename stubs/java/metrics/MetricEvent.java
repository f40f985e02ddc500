// Stand-in for Firebase Messaging's MessagingClientEvent.Event.
package metrics;

public enum MetricEvent {
    UNKNOWN_EVENT, MESSAGE_DELIVERED, MESSAGE_OPEN
}
