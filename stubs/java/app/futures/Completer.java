// Stand-in for firebase-common's DelegatingScheduledFuture.Completer: completes the scheduled future with a value or an error.
package app.futures;

public interface Completer {
    void set(Object value);

    void setException(Throwable error);
}
