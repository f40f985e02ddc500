// Stand-in for firebase-sessions' internal SessionGenerator: app.sessions.ConfigDispatcher only looks
// it up by type; no member of it is used.
package sessiondata;

public final class SessionGenerator {
}
