// Stand-in for datatransport's cursor lambdas in SQLiteEventStore (a group selected by kind);
// app.transport.DroppedEventRecorder uses kind 14: whether the query found a row.
package app.functions;

import android.database.Cursor;

import app.storage.DatabaseFunction;

public final class IndexedFunction implements DatabaseFunction {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return ((Cursor) input).moveToNext();
    }
}
