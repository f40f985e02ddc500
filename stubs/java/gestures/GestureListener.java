// Stand-in for kotlinx-coroutines' Flow.first() and first { predicate }, which app.flow.internal's frames resume.
package gestures;

import app.coroutines.Completion;
import app.flow.internal.Collector;
import app.flow.internal.Emitter;
import app.flow.internal.StateEmitter;

import flows.SuspendException;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

import refs.StateHolder;

public final class GestureListener {
    private static final Object NONE = new Object();

    private GestureListener() {
    }

    /** The first value the flow emits; a flow that emits none is an error. */
    public static Object awaitFirst(Collector flow, Completion completion) {
        StateHolder state = new StateHolder();
        state.value = NONE;
        StateEmitter emitter = new StateEmitter(state);
        try {
            // Whatever collect returns is dropped, so a flow that suspends before emitting ends
            // here in NoSuchElementException, while kotlinx's first suspends until the flow emits
            // or completes.
            flow.collect(emitter, completion);
        } catch (SuspendException e) {
            if (e.owner != emitter) {
                throw e;
            }
        }
        if (state.value == NONE) {
            throw new NoSuchElementException("Expected at least one element");
        }
        return state.value;
    }

    /** The first value the flow emits that matches the predicate. */
    public static Object awaitFirstMatch(Completion completion, Collector flow, Function1 predicate) {
        StateHolder state = new StateHolder();
        state.value = NONE;
        Emitter emitter = new Emitter() {
            @Override
            public Object emit(Object value, Completion continuation) {
                if (Boolean.TRUE.equals(predicate.invoke(value))) {
                    state.value = value;
                    throw new SuspendException(this);
                }
                return null;
            }
        };
        try {
            flow.collect(emitter, completion);
        } catch (SuspendException e) {
            if (e.owner != emitter) {
                throw e;
            }
        }
        if (state.value == NONE) {
            throw new NoSuchElementException("Expected at least one element matching the predicate");
        }
        return state.value;
    }
}
