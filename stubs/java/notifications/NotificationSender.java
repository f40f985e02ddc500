// Stand-in for an FCM-internal type (not the app's app.notifications.NotificationSender) that
// app.sessions.MultiTaskHandler's kind-13 constructor binds; no member of it is used.
package notifications;

public interface NotificationSender {
}
