// Stand-in for datatransport's Uploader (its fields are private in transport-runtime): only the
// parts its lambdas in app.dispatch.MultiActionHandler, app.transport.DroppedEventRecorder and
// app.transport.FrameLoadTask use. eventStore and failureStore are app.storage.SQLiteEventStore.
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;

public final class TransportRuntime {
    public final Clock clock;
    public final Object eventStore;
    public final Object failureStore;
    public final WorkScheduler workScheduler;

    public TransportRuntime(Clock clock, Object eventStore, Object failureStore, WorkScheduler workScheduler) {
        this.clock = clock;
        this.eventStore = eventStore;
        this.failureStore = failureStore;
        this.workScheduler = workScheduler;
    }
}
