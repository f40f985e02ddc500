// Stand-in for an unidentified library lambda interface that app.sessions.ViewHelper implements
// over ComponentNode: only its two members.
package components;

public interface Componentized {
    boolean isActive(Object node);

    int weightOf(Object node);
}
