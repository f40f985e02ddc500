// Stand-in for Retrofit's Call: an HTTP call that is enqueued with a callback.
package app.auth2;

public interface ApiCall {
    void enqueue(FutureCallback callback);
}
