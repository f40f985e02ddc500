// Stand-in for kotlinx-coroutines' FlowCollector that app.flow.internal.CollectContinuation keeps: a receiver of values.
package flows;

import app.flow.internal.Emitter;

public interface FlowHandle extends Emitter {
}
