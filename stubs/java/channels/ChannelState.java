// Stand-in for kotlinx-coroutines' producer scope that app.flow.internal.ChannelContinuation keeps across a suspension.
package channels;

public interface ChannelState {
}
