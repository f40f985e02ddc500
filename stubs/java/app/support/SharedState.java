// Stand-in for an unidentified library singleton: only INSTANCE, which
// app.dispatch2.CallbackDispatcher's then cases read.
package app.support;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();

    private SharedState() {
    }
}
