// Stand-in for firebase-common's DelegatingScheduledFuture.Resolver: schedules the work that completes the completer.
package app.scheduling;

import app.futures.Completer;

import java.util.concurrent.ScheduledFuture;

public interface FutureScheduler {
    ScheduledFuture schedule(Completer completer);
}
