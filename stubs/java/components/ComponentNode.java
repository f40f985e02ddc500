// Stand-in for firebase-components' CycleDetector.ComponentNode: a component with the nodes it depends on and the nodes depending on it
// (app.storage2.CollageUtils builds them; app.sessions.ViewHelper's lambda cases ask isActive and getWeight).
package components;

import java.util.HashSet;
import java.util.Set;

public final class ComponentNode {
    public final ComponentInfo component;
    public final Set<ComponentNode> dependencies = new HashSet<>();
    public final Set<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(ComponentInfo component) {
        this.component = component;
    }

    /** Still depended on by another node. */
    public boolean isActive() {
        return !dependents.isEmpty();
    }

    /** How many nodes it depends on. */
    public int getWeight() {
        return dependencies.size();
    }
}
