// Stand-in for the unidentified library's first logger: the first one made becomes the shared instance.
package app.storage2;

public final class PrimaryLogSink implements LogSink {
    public static PrimaryLogSink instance;

    public PrimaryLogSink() {
        synchronized (PrimaryLogSink.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }
}
