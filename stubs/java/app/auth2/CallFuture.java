// Stand-in for Retrofit's CompletableFuture call adapter future: the future of one enqueued call.
package app.auth2;

import java.util.concurrent.CompletableFuture;

public final class CallFuture extends CompletableFuture<Object> {
    public final ApiCall call;

    public CallFuture(ApiCall call) {
        this.call = call;
    }
}
