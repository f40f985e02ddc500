/*
 * Stand-in for Huawei HMF Tasks (TaskCompletionSource): the producer side of a Task; listeners
 * added before or after completion are called once, on the main thread.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final SourceTask task = new SourceTask();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    /**
     * Implements only the three listener methods of the stub Task; the HMF Task also answers
     * queries such as isComplete and getResult, which this one lacks.
     */
    private final class SourceTask extends Task<TResult> {
        private final List<Runnable> waiting = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        synchronized void complete(TResult value, Exception failure) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = failure;
            for (Runnable runnable : waiting) post(runnable);
            waiting.clear();
        }

        private synchronized void whenComplete(Runnable runnable) {
            if (complete) post(runnable);
            else waiting.add(runnable);
        }

        private void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            whenComplete(() -> {
                if (exception == null) listener.onSuccess(result);
            });
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            whenComplete(() -> {
                if (exception != null) listener.onFailure(exception);
            });
            return this;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }
    }
}
