// Stand-in for Crashlytics' internal Settings.SessionData: only the members the settings cases in
// app.sessions.ViewHelper and app.sessions.ConfigDispatcher use.
package limits;

public final class SessionLimits {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;
    public final int maxRunningSessions;

    public SessionLimits(int maxCustomExceptionEvents, int maxCompleteSessionsCount, int maxRunningSessions) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
        this.maxRunningSessions = maxRunningSessions;
    }
}
