/*
 * Suspended state for GestureListener.awaitFirstMatch, holding the StateHolder and label between
 * resumptions.
 */
package app.flow.internal;

import refs.StateHolder;

import gestures.GestureListener;

import frames.SuspendFrame;

public final class SuspendContinuation extends SuspendFrame {
    public Object result;
    public StateHolder state;
    public int label;

    protected SuspendContinuation() {
        // Created without a parent completion.
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters awaitFirstMatch with this frame first and both other arguments null.
        return GestureListener.awaitFirstMatch(this, null, null);
    }
}
