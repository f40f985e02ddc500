package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/// A resolver that invokes an instance method on a fixed target, passing the requested class.
public final class InstanceMethodResolver extends Resolver {
        /// Creates an instance method resolver.
        ///
        /// @param target
        ///         the object on which the method is invoked (the *this* parameter)
        /// @param method
        ///         the method to invoke
        public InstanceMethodResolver(Object target, Method method) {
                this.method = method;
                this.target = target;
        }

        public final Method method;
        public final Object target;

        @Override
        public final Object resolve(Class<?> type) throws IllegalAccessException, InvocationTargetException {
                // The class check runs first, so the method is only invoked once that check
                // returns normally.
                checkClass(type);
                // The requested class is the only argument, so the method must take one Class
                // parameter; exceptions it throws arrive wrapped in InvocationTargetException.
                return method.invoke(target, type);
        }
}
