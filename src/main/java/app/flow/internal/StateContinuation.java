/*
 * Suspended state for GestureListener.awaitFirst, keeping the StateEmitter and StateHolder alive
 * across a suspension.
 */
package app.flow.internal;

import refs.StateHolder;

import gestures.GestureListener;

import frames.SuspendFrame;

public final class StateContinuation extends SuspendFrame {
    public StateEmitter emitter;
    public Object result;
    public StateHolder state;
    public int label;

    protected StateContinuation() {
        // Built with no parent completion.
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Resumption re-enters awaitFirst with a null first argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return GestureListener.awaitFirst(null, this);
    }
}
