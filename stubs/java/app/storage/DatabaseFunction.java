// Stand-in for datatransport's package-private SQLiteEventStore.Function: one step run on the
// database or a cursor.
package app.storage;

public interface DatabaseFunction {
    Object apply(Object input);
}
