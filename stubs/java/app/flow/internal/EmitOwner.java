// Stand-in for the kotlinx-coroutines flow operator that app.flow.internal.EmitContinuation resumes: a flow to collect.
package app.flow.internal;

public interface EmitOwner extends Collector {
}
