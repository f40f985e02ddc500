// Stand-in for FCM's internal MessagingClientEventExtension (the client event that
// app.dispatch2.CallbackDispatcher's default apply encodes); no member of it is used.
package app.events;

public final class EventPayload {
}
