// Stand-in for Gson's UnsafeAllocator, the base of the app.reflect method resolvers: resolve(type) makes an instance without a constructor.
package app.reflect;

import java.lang.reflect.Modifier;

public abstract class Resolver {
    public abstract Object resolve(Class<?> type) throws Exception;

    /** Interfaces and abstract classes have no instances to make. */
    protected static void checkClass(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated: " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated: " + type.getName());
        }
    }
}
