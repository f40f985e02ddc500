// Stand-in for firebase-common's DelegatingScheduledExecutorService: a scheduler that times the work and a delegate that runs it.
package app.scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class DelegatingExecutor {
    public final Executor delegate;
    public final ScheduledExecutorService scheduler;

    public DelegatingExecutor(Executor delegate, ScheduledExecutorService scheduler) {
        this.delegate = delegate;
        this.scheduler = scheduler;
    }
}
