// Stand-in for the kotlinx-coroutines collector that app.flow.internal.OwnerContinuation resumes: a receiver of values.
package app.flow.internal;

public interface SuspendOwner extends Emitter {
}
