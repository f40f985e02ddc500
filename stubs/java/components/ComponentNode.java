// Stand-in for firebase-components' CycleDetector.ComponentNode (built by app.storage2's internals, asked by app.sessions.ViewHelper).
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
