// Stand-in for datatransport's SynchronizationGuard as app.transport.DbTaskRunnable holds it (the store itself guards its critical sections).
package app.sync;

public interface EventStore {
    Object runGuarded(Task2 section);
}
