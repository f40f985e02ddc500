// Stand-in for the kotlinx-coroutines collector that app.flow.internal.FlowContinuation resumes: a receiver of values.
package app.flow.internal;

public interface FlowOwner extends Emitter {
}
