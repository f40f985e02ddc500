// Stand-in for Firebase Messaging's MessagingClientEvent.MessageType.
package metrics;

public enum MessageType {
    UNKNOWN, DATA_MESSAGE, TOPIC, DISPLAY_NOTIFICATION
}
