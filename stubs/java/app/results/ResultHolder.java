// Stand-in for a Firestore-internal result wrapper: only the value that
// app.dispatch2.CallbackDispatcher kind 9 unwraps.
package app.results;

public final class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
