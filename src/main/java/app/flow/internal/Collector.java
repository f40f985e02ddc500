/*
 * Contract for a suspending collect that pushes values into an Emitter and reports through a
 * Completion.
 */
package app.flow.internal;

import app.coroutines.Completion;

public interface Collector {
    Object collect(Emitter emitter, Completion continuation);
}
