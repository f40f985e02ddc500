/*
 * Serves three roles from the same five fields. As a FutureScheduler, it wraps a Callable (kind 1)
 * or a Runnable (other kinds) together with the Completer, and schedules the wrapper on a
 * DelegatingExecutor's scheduler after the delay. As a ProviderConsumer, it hands two strings, the
 * delay and a SelectedPhoto to the EventRecorder from the provider. As a Task2, it raises the
 * attempt count of the given events and then stores the context's next call time as the clock time
 * plus the delay.
 */
package app.transport;

import app.concurrent.ScheduledCallable;
import app.futures.Completer;
import app.messaging.SelectedPhoto;
import com.google.firebase.inject.Provider;
import app.providers.ProviderConsumer;
import app.queries.QueryTask;
import app.recording.DefaultEventRecorder;
import app.recording.EventRecorder;
import com.google.android.datatransport.runtime.TransportContext;
import app.scheduling.DelegatingExecutor;
import app.scheduling.FutureScheduler;
import app.scheduling.ScheduledRunnable;
import app.storage.NextCallUpdate;
import app.storage.SQLiteEventStore;
import app.sync.Task2;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventScheduler implements Task2, FutureScheduler, ProviderConsumer {
    /**
     * Holds the TransportContext in execute, the TimeUnit in schedule, and the SelectedPhoto in
     * consume.
     */
    public final Object context;
    public final int kind;
    /**
     * Holds the event ids, the Callable or Runnable, or the value string, depending on the role.
     */
    public final Object events;
    public final long delayMillis;
    /**
     * Holds the TransportRuntime in execute, the DelegatingExecutor in schedule, and the key
     * string in consume.
     */
    public final Object store;

    /**
     * Sets kind 0, which schedule treats as its Runnable branch; execute ignores kind.
     */
    public EventScheduler(TransportRuntime runtime, Iterable events, TransportContext context, long delayMillis) {
       this.kind = 0;
        this.store = runtime;
        this.events = events;
        this.context = context;
        this.delayMillis = delayMillis;
    }

    public EventScheduler(Object store, Object events, long delayMillis, Object context, int kind) {
        this.kind = kind;
        this.store = store;
        this.events = events;
        this.delayMillis = delayMillis;
        this.context = context;
    }

    @Override
    public final ScheduledFuture schedule(Completer completer) {
        int kind = this.kind;
        long delayMillis = this.delayMillis;
        Object context = this.context;
        Object events = this.events;
        Object store = this.store;
        ScheduledFuture future;
        switch (kind) {
            case 1:
                DelegatingExecutor executor = (DelegatingExecutor) store;
                Callable callable = (Callable) events;
                TimeUnit unit = (TimeUnit) context;
                executor.getClass();
                // The completer goes into the wrapper, so the wrapper rather than the bare
                // callable runs once the delay elapses.
                ScheduledCallable task = new ScheduledCallable(2, executor, callable, completer);
                // The delay is read in the supplied unit, so it counts milliseconds only when that
                // unit is MILLISECONDS.
                future = executor.scheduler.schedule(task, delayMillis, unit);
                break;
            default:
                DelegatingExecutor runnableExecutor = (DelegatingExecutor) store;
                Runnable runnable = (Runnable) events;
                TimeUnit runnableUnit = (TimeUnit) context;
                runnableExecutor.getClass();
                // ScheduledRunnable takes its kind last, while ScheduledCallable takes it first.
                ScheduledRunnable runnableTask = new ScheduledRunnable(runnableExecutor, runnable, completer, 2);
                future = runnableExecutor.scheduler.schedule(runnableTask, delayMillis, runnableUnit);
                break;
        }

        return future;
    }

    @Override
    public final void consume(Provider provider) {
        String key = (String) this.store;
        String value = (String) this.events;
        long delayMillis = this.delayMillis;
        SelectedPhoto photo = (SelectedPhoto) this.context;
        ((DefaultEventRecorder) ((EventRecorder) provider.get())).record(key, value, delayMillis, photo);
    }

    @Override
    public final Object execute() {
        TransportRuntime runtime = (TransportRuntime) this.store;
        Iterable eventIds = (Iterable)this.events;
        TransportContext context = (TransportContext)this.context;
        SQLiteEventStore store = (SQLiteEventStore)runtime.eventStore;
        store.getClass();
        // Empty id lists skip the UPDATE, but the next call time below is still written.
        if (eventIds.iterator().hasNext()) {
           // toInClause turns the ids into the list for the IN condition.
           String query = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + SQLiteEventStore.toInClause(eventIds);
            // QueryTask kind 3 receives the update together with a follow-up query that counts,
            // per transport name, the events with 16 or more attempts.
            store.perform(new QueryTask(3, store, query, eventIds,
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name"));
        }

        // Example: a clock reading of 50000 with a delay of 2000 stores a next call time of 52000.
        long nextTime = ((Clock)runtime.clock).getTime() + delayMillis;
        store.perform(new NextCallUpdate(nextTime, context));
        return null;
    }
}
