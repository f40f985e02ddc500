package callbacks;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Watches a background load that reports nothing back. Kind 0: MainActivity's frame-parameter
 * load, whose only trace is a failure in the log.
 */
public final class LoadTaskObserver extends DisposableObserver<Object> {
    public final Object target;
    public final int kind;

    public LoadTaskObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onNext(Object result) {
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
