/*
 * Suspended state for ChannelOwner.collect: between resumptions it keeps the owner plus scope,
 * flow, collector, value, current and the label, then hands control back to that owner.
 */
package app.flow.internal;

import app.coroutines.Completion;

import channels.ChannelState;

import frames.SuspendFrame;

public final class ChannelContinuation extends SuspendFrame {
    public final ChannelOwner owner;
    public ChannelState scope;
    public StateCell flow;
    public Emitter collector;
    public Object value;
    public ChannelOwner current;
    public Object result;
    public int label;

    public ChannelContinuation(ChannelOwner channelOwner, Completion continuation) {
        super(continuation);
        this.owner = channelOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Resuming saves the delivered result, then re-enters collect with this frame, so anything
        // the owner needs later must already be in these fields.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
