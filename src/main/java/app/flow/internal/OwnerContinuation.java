/*
 * Suspended state for SuspendOwner.emit, holding the owner, current and the label across a
 * suspension.
 */
package app.flow.internal;

import app.coroutines.Completion;

import frames.SuspendFrame;

public final class OwnerContinuation extends SuspendFrame {
    public final SuspendOwner owner;
    public SuspendOwner current;
    public Object result;
    public int label;

    public OwnerContinuation(SuspendOwner suspendOwner, Completion continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After saving the result and setting the sign bit, control goes back to emit with a null
        // value and this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
