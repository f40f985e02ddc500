// Stand-in for datatransport's recordFailure step (kind 3): runs the update, records the events past their last attempt as dropped, then deletes them.
package app.queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import app.storage.DatabaseFunction;
import app.storage.SQLiteEventStore;

public final class QueryTask implements DatabaseFunction {
    public final int kind;
    public final SQLiteEventStore store;
    public final String update;
    public final Iterable updateIds;
    public final String countQuery;

    public QueryTask(int kind, SQLiteEventStore store, String update, Iterable updateIds, String countQuery) {
        this.kind = kind;
        this.store = store;
        this.update = update;
        this.updateIds = updateIds;
        this.countQuery = countQuery;
    }

    /**
     * Every kind runs this same step, because kind is never read here.
     */
    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        SQLiteEventStore.compileWithIds(database, update, updateIds).execute();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            while (cursor.moveToNext()) {
                store.recordFailure(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}
