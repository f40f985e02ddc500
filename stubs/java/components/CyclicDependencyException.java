// Stand-in for firebase-components' DependencyCycleException over the app.storage2.CollageUtils component records: the components on a cycle.
package components;

import java.util.List;

public final class CyclicDependencyException extends RuntimeException {
    public final List<ComponentInfo> components;

    public CyclicDependencyException(List<ComponentInfo> components) {
        super("Dependency cycle detected: " + components);
        this.components = components;
    }
}
