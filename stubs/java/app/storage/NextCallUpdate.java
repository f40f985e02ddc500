// Stand-in for datatransport's recordNextCallTime step (a lambda in SQLiteEventStore): writes the
// next call time of a transport context, inserting its row when it has none
// (app.transport.DroppedEventRecorder's execute runs it).
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

public final class NextCallUpdate implements DatabaseFunction {
    public final long timestampMs;
    public final TransportContext transportContext;

    public NextCallUpdate(long timestampMs, TransportContext transportContext) {
        this.timestampMs = timestampMs;
        this.transportContext = transportContext;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        String backend = transportContext.getBackendName();
        String priority = String.valueOf(PriorityMapping.toInt(transportContext.getPriority()));
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timestampMs);
        int updated = database.update("transport_contexts", values, "backend_name = ? and priority = ?", new String[]{backend, priority});
        if (updated < 1) {
            values.put("backend_name", backend);
            values.put("priority", priority);
            database.insert("transport_contexts", null, values);
        }
        return null;
    }
}
