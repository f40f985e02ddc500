// Stand-in for an unidentified library consumer interface that app.dispatch2.CallbackDispatcher
// implements: only its one member.
package app.flow;

public interface FlowCallback {
    void accept(Object value);
}
