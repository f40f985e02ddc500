// Stand-in for Retrofit's CompletableFuture body callback: the callback that completes a CallFuture.
package app.auth2;

public final class FutureCallback {
    public final int kind;
    public final Object adapter;
    public final CallFuture future;

    public FutureCallback(int kind, Object adapter, CallFuture future) {
        this.kind = kind;
        this.adapter = adapter;
        this.future = future;
    }
}
