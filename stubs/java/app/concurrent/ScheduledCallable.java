// Stand-in for firebase-common's scheduled-callable lambda: when due, calls the callable on the delegate and completes the future with its result.
package app.concurrent;

import app.futures.Completer;
import app.scheduling.DelegatingExecutor;

import java.util.concurrent.Callable;

public final class ScheduledCallable implements Runnable {
    public final int kind;
    public final DelegatingExecutor executor;
    public final Callable callable;
    public final Completer completer;

    public ScheduledCallable(int kind, DelegatingExecutor executor, Callable callable, Completer completer) {
        this.kind = kind;
        this.executor = executor;
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public void run() {
        executor.delegate.execute(() -> {
            try {
                completer.set(callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        });
    }
}
