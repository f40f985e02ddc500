// Stand-in for an unidentified library type: only the members the cases in
// app.sessions.ConfigDispatcher call on it.
package states;

public interface Countable {
    boolean checkState();

    int getCount();
}
