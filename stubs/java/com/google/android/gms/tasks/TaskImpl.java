/*
 * Stand-in for Google Play services Tasks: the one Task implementation behind
 * TaskCompletionSource and Tasks. Listeners wait until the result is set, then run on the main
 * thread.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services tasks, these have no canceled state: a task ends once, with a result or an
 * exception, and later attempts to complete it return false.
 */
final class TaskImpl<TResult> extends Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    @Override
    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (complete && exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return getResult();
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            Exception failure = getException();
            if (failure != null) listener.onFailure(failure);
        });
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    boolean trySetResult(TResult value) {
        return complete(value, null);
    }

    boolean trySetException(Exception failure) {
        if (failure == null) throw new NullPointerException("Exception must not be null");
        return complete(null, failure);
    }

    /** Completes this task the same way as the given one, once that one completes. */
    void follow(Task<TResult> source) {
        if (source == null) {
            trySetException(new NullPointerException("Continuation returned null"));
            return;
        }
        source.addOnCompleteListener(task -> {
            if (task.isSuccessful()) trySetResult(task.getResult());
            else trySetException(task.getException());
        });
    }

    private synchronized boolean complete(TResult value, Exception failure) {
        if (complete) return false;
        complete = true;
        result = value;
        exception = failure;
        for (Runnable runnable : waiting) TaskExecutors.MAIN_THREAD.execute(runnable);
        waiting.clear();
        return true;
    }

    private synchronized void whenComplete(Runnable action) {
        if (complete) TaskExecutors.MAIN_THREAD.execute(action);
        else waiting.add(action);
    }
}
