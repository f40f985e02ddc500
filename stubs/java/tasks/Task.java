// Stand-in for an unidentified library callback type that app.sessions.ViewHelper implements; no
// member of it is called.
package tasks;

public interface Task {
}
