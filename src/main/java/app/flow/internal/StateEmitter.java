/*
 * Emitter that records the first emitted value into a StateHolder and stops collection by throwing
 * SuspendException tagged with this emitter.
 */
package app.flow.internal;

import app.coroutines.Completion;

import refs.StateHolder;

import flows.SuspendException;

public final class StateEmitter implements Emitter {
    /**
     * Shared with the caller, which reads value after catching the exception.
     */
    public final StateHolder state;

    public StateEmitter(StateHolder state) {
        this.state = state;
    }

    @Override
    public final Object emit(Object value, Completion continuation) {
        // stores the value and aborts the collection
        state.value = value;
        throw new SuspendException(this);
    }
}
