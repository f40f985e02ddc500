// Stand-in for an unidentified library lock object that app.sessions.MultiTaskHandler
// synchronizes on; no member of it is used.
package http;

public final class Monitor {
}
