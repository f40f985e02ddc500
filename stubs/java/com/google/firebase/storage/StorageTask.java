/*
 * Stand-in for Firebase Storage (StorageTask): a transfer running on the stand-in's worker
 * thread, with progress listeners.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase's StorageTask, this one has no pause, resume, cancel or getSnapshot; a transfer
 * ends only through finish or fail.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();

    StorageTask() {
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        synchronized (progressListeners) {
            progressListeners.add(listener);
        }
        return this;
    }

    void reportProgress(ResultT snapshot) {
        synchronized (progressListeners) {
            for (OnProgressListener<? super ResultT> listener : progressListeners) {
                TaskExecutors.MAIN_THREAD.execute(() -> listener.onProgress(snapshot));
            }
        }
    }

    void finish(ResultT snapshot) {
        TaskExecutors.MAIN_THREAD.execute(() -> source.setResult(snapshot));
    }

    void fail(Exception e) {
        TaskExecutors.MAIN_THREAD.execute(() -> source.setException(e));
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(t -> listener.onComplete(this));
        return this;
    }
}
