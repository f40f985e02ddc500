// Stand-in for the kotlinx-coroutines channel flow that app.flow.internal.ChannelContinuation resumes: a flow to collect.
package app.flow.internal;

public interface ChannelOwner extends Collector {
}
