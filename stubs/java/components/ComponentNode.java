// Stand-in for an unidentified library node type: only the members the lambda cases in
// app.sessions.ViewHelper call.
package components;

public interface ComponentNode {
    boolean isActive();

    int getWeight();
}
