// Stand-in for kotlinx-coroutines' AbortFlowException: stops a collection and names the collector that stopped it.
package flows;

import java.util.concurrent.CancellationException;

public final class SuspendException extends CancellationException {
    public final transient Object owner;

    public SuspendException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
