// Stand-in for an unidentified library lambda interface that app.sessions.ConfigDispatcher
// implements over Countable/Stateful: only its two members.
package states;

public interface Componentized {
    boolean checkState(Object node);

    int getCount(Object node);
}
