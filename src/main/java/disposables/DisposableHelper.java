/*
 * Keeps one Disposable in an AtomicReference, with DISPOSED as a terminal marker that reads as
 * disposed. dispose swaps the marker in and disposes whatever it replaced; setOnce fills only an
 * empty reference and disposes any value it rejects.
 */
package disposables;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper
        implements Disposable {
    DISPOSED;

    private DisposableHelper() {
    }

    public static void dispose(AtomicReference atomicReference) {
        Disposable disposable;
        Disposable disposable2 = (Disposable) atomicReference.get();
        DisposableHelper disposableHelper = DISPOSED;
        // getAndSet hands the old value to one caller only, so concurrent calls dispose it at most
        // once; the plain get first skips the swap when the reference is already disposed, and a
        // null old value means nothing was ever set.
        if (disposable2 != disposableHelper && (disposable = (Disposable) atomicReference.getAndSet(disposableHelper)) != disposableHelper && disposable != null) {
            disposable.dispose();
        }
    }

    public static void setOnce(AtomicReference atomicReference, Disposable disposable) {
        if (disposable != null) {
            boolean bl;
            // Only an empty reference takes the new value
            while (true) {
                if (atomicReference.compareAndSet(null, disposable)) {
                    bl = true;
                    break;
                }
                // A failed CAS followed by a null read means the slot emptied in between, so the
                // loop tries again.
                if (atomicReference.get() != null) {
                    bl = false;
                    break;
                }
            }
            if (!bl) {
                disposable.dispose();
                // Rejection against DISPOSED is expected and stays silent; any other occupant
                // means a second set, which is reported as a protocol violation.
                if (atomicReference.get() != DISPOSED) {
                    RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
                    return;
                }
            }
            return;
        }
        throw new NullPointerException("d is null");
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
