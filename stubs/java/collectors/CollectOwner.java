// Stand-in for a kotlinx-coroutines flow operator that app.flow.internal.CollectContinuation resumes: a flow to collect.
package collectors;

import app.flow.internal.Collector;

public interface CollectOwner extends Collector {
}
