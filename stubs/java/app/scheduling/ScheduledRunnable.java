// Stand-in for firebase-common's scheduled-runnable lambda: when due, runs the runnable on the delegate and completes the future.
package app.scheduling;

import app.futures.Completer;

public final class ScheduledRunnable implements Runnable {
    public final DelegatingExecutor executor;
    public final Runnable runnable;
    public final Completer completer;
    public final int kind;

    public ScheduledRunnable(DelegatingExecutor executor, Runnable runnable, Completer completer, int kind) {
        this.executor = executor;
        this.runnable = runnable;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        executor.delegate.execute(() -> {
            try {
                runnable.run();
                completer.set(null);
            } catch (Exception e) {
                completer.setException(e);
            }
        });
    }
}
