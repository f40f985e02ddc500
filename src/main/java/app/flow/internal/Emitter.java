/*
 * Contract for a suspending sink that accepts one value per call and may return a result or
 * suspend.
 */
package app.flow.internal;

import app.coroutines.Completion;

public interface Emitter {
    Object emit(Object value, Completion continuation);
}
