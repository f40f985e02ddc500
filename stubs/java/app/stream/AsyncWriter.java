// Stand-in for a transport library's asynchronous writer (flush task and pending-write drain).
package app.stream;

import java.io.IOException;
import java.util.concurrent.Executor;

public class AsyncWriter {
    public final Object lock = new Object();
    public Executor executor = Runnable::run;
    public Runnable flushTask = () -> { };
    public int pending;
    public IOException error;

    public void reportError(IOException e) {
        error = e;
    }

    public void drainLocked() {
        pending = 0;
    }
}
