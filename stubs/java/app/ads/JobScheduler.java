// Stand-in for a library-internal start/stop interface that CallbackDispatcher implements with no work.
package app.ads;

public interface JobScheduler {
    void start();

    void stop();
}
