package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/// A resolver that invokes a static method with the requested class followed by a fixed int argument.
public final class IntArgMethodResolver extends Resolver {
        /// Creates an int-argument method resolver.
        ///
        /// @param value
        ///         the int argument that follows the class argument
        /// @param method
        ///         the method to invoke
        public IntArgMethodResolver(int value, Method method) {
                this.method = method;
                this.value = value;
        }

        public final Method method;
        public final int value;

        @Override
        public final Object resolve(Class<?> type) throws IllegalAccessException, InvocationTargetException {
                checkClass(type);
                // A null receiver means the method must be static; it receives the requested
                // class, then the stored int, boxed by invoke's varargs.
                return method.invoke(null, type, value);
        }
}
