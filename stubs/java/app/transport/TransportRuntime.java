// Stand-in for datatransport's Uploader (its fields are private in transport-runtime): only the
// parts its lambdas in app.dispatch.MultiActionHandler, app.transport.DroppedEventRecorder,
// app.transport.FrameLoadTask, DbTaskRunnable, EventQuery and EventScheduler use. eventStore,
// failureStore and guard are app.storage.SQLiteEventStore.
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;

import app.storage.ContextQuery;
import app.storage.SQLiteEventStore;
import app.storage.SchemaHelper;
import app.sync.EventStore;

public final class TransportRuntime {
    /** How long a failed upload waits before the next one, in milliseconds. */
    public static final long RETRY_DELAY_MS = 30000L;

    public final Clock clock;
    public final SchemaHelper eventStore;
    public final Object failureStore;
    public final WorkScheduler workScheduler;
    public final Context context;
    public final EventStore guard;

    public TransportRuntime(Clock clock, Object eventStore, Object failureStore, WorkScheduler workScheduler) {
        this(null, clock, (SchemaHelper) eventStore, failureStore, workScheduler, (EventStore) eventStore);
    }

    public TransportRuntime(Context context, Clock clock, SchemaHelper eventStore, Object failureStore, WorkScheduler workScheduler, EventStore guard) {
        this.context = context;
        this.clock = clock;
        this.eventStore = eventStore;
        this.failureStore = failureStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    /**
     * One upload of the context's pending events. No logging backend is reachable from here, so
     * every attempt counts as failed: the events' attempts go up and the next call waits.
     */
    public void performUpload(TransportContext transportContext, int attempt) {
        SQLiteEventStore store = (SQLiteEventStore) eventStore;
        Iterable eventIds = (Iterable) store.perform(new ContextQuery(store, transportContext, 1));
        if (eventIds.iterator().hasNext()) {
            new EventScheduler(this, eventIds, transportContext, RETRY_DELAY_MS).execute();
        }
    }
}
