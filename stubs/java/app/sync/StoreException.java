// Stand-in for datatransport's SynchronizationException under the name app.transport.DbTaskRunnable catches: it is that exception.
package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class StoreException extends SynchronizationException {
    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
