// Stand-in for Firebase Messaging's MessagingClientEventExtension: the delivery record as the transport sends it (field index 1).
package metrics;

public final class DeliveryEventWrapper {
    public static final int eventIndex = 1;

    public final DeliveryEvent event;

    public DeliveryEventWrapper(DeliveryEvent event) {
        this.event = event;
    }
}
