// Stand-in for datatransport's SQLiteEventStore queries of one transport context: mode 0 whether it has pending events, mode 1 their ids.
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the events of one transport context in id order: mode 0 returns whether any exists, and
 * any other mode returns a list of their ids.
 */
public final class ContextQuery implements DatabaseFunction {
    public final SQLiteEventStore store;
    public final TransportContext context;
    public final int mode;

    public ContextQuery(SQLiteEventStore store, TransportContext context, int mode) {
        this.store = store;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object apply(Object input) {
        String[] args = {context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))};
        Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT e._id FROM events e JOIN transport_contexts c ON e.context_id = c._id"
                + " WHERE c.backend_name = ? AND c.priority = ? ORDER BY e._id", args);
        if (mode == 0) {
            return SQLiteEventStore.readCursor(cursor, rows -> ((Cursor) rows).moveToNext());
        }
        return SQLiteEventStore.readCursor(cursor, rows -> {
            List<Long> ids = new ArrayList<>();
            while (((Cursor) rows).moveToNext()) {
                ids.add(((Cursor) rows).getLong(0));
            }
            return ids;
        });
    }
}
