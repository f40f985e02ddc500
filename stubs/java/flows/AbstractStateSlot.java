// Stand-in for kotlinx-coroutines' AbstractSharedFlowSlot, the base of app.flow.internal.StateCell.
package flows;

public abstract class AbstractStateSlot {
}
