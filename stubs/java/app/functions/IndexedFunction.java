// Stand-in for datatransport's cursor lambdas in SQLiteEventStore (a group selected by kind);
// app.transport.DroppedEventRecorder uses kind 14: whether the query found a row; app.transport.DbTaskRunnable
// kind 12: the database stayed locked, so the guarded section fails.
package app.functions;

import android.database.Cursor;

import app.storage.DatabaseFunction;
import app.sync.StoreException;

public final class IndexedFunction implements DatabaseFunction {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        if (kind == 12) {
            throw new StoreException("Timed out while trying to acquire the lock.", (Throwable) input);
        }
        return ((Cursor) input).moveToNext();
    }
}
