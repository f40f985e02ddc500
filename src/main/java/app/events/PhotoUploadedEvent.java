package app.events;

/**
 * Posted on the EventBus after a photo was posted or one of its counters changed.
 */
public final class PhotoUploadedEvent {
    public boolean uploaded;

    public PhotoUploadedEvent() {
    }
}
