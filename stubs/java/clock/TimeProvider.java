// Stand-in for Crashlytics' internal CurrentTimeProvider: the settings cases in
// app.sessions.ViewHelper and app.sessions.ConfigDispatcher only pass it on.
package clock;

public interface TimeProvider {
}
