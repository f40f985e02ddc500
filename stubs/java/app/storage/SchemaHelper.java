// Stand-in for datatransport's EventStore as app.transport.DbTaskRunnable holds it: the store whose old events are cleaned up.
package app.storage;

public interface SchemaHelper {
    /** Deletes the events too old to send; returns how many. */
    int cleanUp();
}
