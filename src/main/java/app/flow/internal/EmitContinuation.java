/*
 * Suspended state for EmitOwner's collect, keeping the emitter, nextEmitter and label between
 * resumptions.
 */
package app.flow.internal;

import app.coroutines.Completion;

import frames.SuspendFrame;

public final class EmitContinuation extends SuspendFrame {
    public final EmitOwner owner;
    public Object result;
    public Emitter emitter;
    public EmitOwner nextEmitter;
    public int label;

    public EmitContinuation(EmitOwner emitOwner, Completion continuation) {
        super(continuation);
        this.owner = emitOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Resuming stores the result, sets the label's sign bit and calls collect again with a
        // null emitter and this frame.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
