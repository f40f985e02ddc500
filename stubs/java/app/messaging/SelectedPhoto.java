// Stand-in for Crashlytics' StaticSessionData, the app, OS and device facts a native session is prepared with.
package app.messaging;

public final class SelectedPhoto {
}
