// Stand-in for firebase-common's internal traced component factory (the lambda that
// ComponentMonitor wraps around each named component, app.sessions.ConfigDispatcher): creates the
// instance with the wrapped component's own factory.
package providers;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LazyProvider implements ComponentFactory<Object> {
    public final String name;
    public final Component component;
    public final int kind;

    public LazyProvider(String name, Component component, int kind) {
        this.name = name;
        this.component = component;
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        return component.getFactory().create(container);
    }
}
