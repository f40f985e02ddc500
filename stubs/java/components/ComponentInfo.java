// Stand-in for firebase-components' Component as app.storage2.CollageUtils' resolveComponentGraph reads it: the types it provides, its kind (0 plain, else set) and its dependencies.
package components;

import java.util.List;

public final class ComponentInfo {
    public final List<Class<?>> providedTypes;
    public final int type;
    public final List<Dependency> dependencies;

    public ComponentInfo(List<Class<?>> providedTypes, int type, List<Dependency> dependencies) {
        this.providedTypes = providedTypes;
        this.type = type;
        this.dependencies = dependencies;
    }

    /** One dependency: the type wanted, how it is injected (0 directly) and its kind (2 a set). */
    public static final class Dependency {
        public final Class<?> type;
        public final int injection;
        public final int kind;

        public Dependency(Class<?> type, int injection, int kind) {
            this.type = type;
            this.injection = injection;
            this.kind = kind;
        }
    }
}
