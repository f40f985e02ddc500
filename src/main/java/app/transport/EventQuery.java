/*
 * Queries the runtime's SQLite event store for one transport context. Kind 0 runs ContextQuery
 * kind 0 and returns its Boolean; any other kind runs ContextQuery kind 1 and returns an Iterable.
 */
package app.transport;

import com.google.android.datatransport.runtime.TransportContext;
import app.storage.ContextQuery;
import app.storage.SQLiteEventStore;
import app.sync.Task2;

public final class EventQuery implements Task2 {
    public final TransportContext context;
    public final int kind;
    public final TransportRuntime runtime;

    public EventQuery(TransportRuntime runtime, TransportContext context, int kind) {
        this.kind = kind;
        this.runtime = runtime;
        this.context = context;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        TransportContext context = this.context;
        TransportRuntime runtime = this.runtime;
        switch(kind) {
            case 0:
                SQLiteEventStore store = (SQLiteEventStore)runtime.eventStore;
                // getClass() throws if eventStore is null before perform runs.
                store.getClass();
                // Unboxed here and boxed again because execute returns Object.
                return ((Boolean)store.perform(new ContextQuery(store, context, 0))).booleanValue();
            default:
                store = (SQLiteEventStore)runtime.eventStore;
                store.getClass();
                return (Iterable)store.perform(new ContextQuery(store, context, 1));
        }
    }
}
