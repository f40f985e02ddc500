/*
 * Suspended state for FlowOwner.emit, keeping the value being emitted, current and the label
 * between resumptions.
 */
package app.flow.internal;

import app.coroutines.Completion;

import frames.SuspendFrame;

public final class FlowContinuation extends SuspendFrame {
    public final FlowOwner owner;
    public Object value;
    public Object result;
    public FlowOwner current;
    public int label;

    public FlowContinuation(FlowOwner flowOwner, Completion continuation) {
        super(continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unlike the collect frames, resuming re-enters emit, passing a null value so the stored
        // one in this frame is used.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
