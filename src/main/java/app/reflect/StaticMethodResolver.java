package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/// A resolver that invokes a static method with the requested class and `Object.class`.
public final class StaticMethodResolver extends Resolver {
        /// Creates a static method resolver.
        ///
        /// @param method
        ///         the method to invoke
        public StaticMethodResolver(Method method) {
                this.method = method;
        }

        public final Method method;

        @Override
        public final Object resolve(Class<?> type) throws IllegalAccessException, InvocationTargetException {
                checkClass(type);
                // A null receiver means the method must be static and accept the requested class
                // followed by Object.class.
                return method.invoke(null, type, Object.class);
        }
}
