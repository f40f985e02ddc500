// Stand-in for datatransport's SynchronizationGuard.CriticalSection as the Uploader lambdas in
// app.dispatch.MultiActionHandler implement it (under the method name process).
package jobs;

public interface JobScheduler {
    Object process();
}
