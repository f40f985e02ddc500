// Stand-in for an unidentified library callback type that app.dispatch2.CallbackDispatcher
// implements; no member of it is called.
package app.flow;

public interface FlowHandler {
}
