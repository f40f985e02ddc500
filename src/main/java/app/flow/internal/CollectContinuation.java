/*
 * Suspended state for CollectOwner.collect, holding the owner, the FlowHandle collector and the
 * label; on resume it re-enters the owner's collect with itself.
 */
package app.flow.internal;

import app.coroutines.Completion;

import collectors.CollectOwner;

import flows.FlowHandle;

import frames.SuspendFrame;

public final class CollectContinuation extends SuspendFrame {
    public final CollectOwner owner;
    public Object result;
    public FlowHandle collector;
    public int label;

    public CollectContinuation(CollectOwner collectOwner, Completion continuation) {
        super(continuation);
        this.owner = collectOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before re-entry; collect receives a null emitter and reads
        // what it needs from this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
