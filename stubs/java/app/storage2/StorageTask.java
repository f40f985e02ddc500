// Stand-in for a library-internal task channel: runs posted work and holds a cancellable handle.
package app.storage2;

public class StorageTask implements Channel {
    /** The pending work's handle; cleared with current once the task is closed. */
    public Handle handle;
    public Object current;

    public void post(Runnable runnable) {
        runnable.run();
    }

    /** A handle of pending work: A() tells whether it is still active, l() cancels it. */
    public interface Handle {
        boolean A();

        void l();
    }
}
