package disposables;

import io.reactivex.rxjava3.operators.QueueDisposable;

public enum EmptyQueueDisposable implements QueueDisposable {
    INSTANCE,
    NEVER;

    EmptyQueueDisposable() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object o, Object o2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    /**
     * Returns 2 (ASYNC) if that mode is asked, else 0; the queue is always empty, poll yields null, and offer throws.
     */
    @Override
    public int requestFusion(int mode) {
        return mode & 2;
    }
}
