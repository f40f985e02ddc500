package disposables;

import queues.QueueDisposable;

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
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    /**
     * Always returns 2; the queue is always empty, poll yields null, and offer throws.
     */
    @Override
    public int requestFusion() {
        return 2;
    }
}
