/*
 * Stand-in for Firebase Storage (StorageTask): a transfer running on the stand-in's worker
 * thread, with progress listeners; it can be canceled while it runs.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();
    private final List<Runnable> progressListeners = new ArrayList<>();
    private final List<OnProgressListener<? super ResultT>> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();
    volatile boolean cancelRequested;

    StorageTask() {
    }

    public abstract ResultT getSnapshot();

    public boolean cancel() {
        if (task.isComplete()) return false;
        cancelRequested = true;
        return true;
    }

    public boolean isInProgress() {
        return !task.isComplete();
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        return addOnProgressListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public StorageTask<ResultT> addOnProgressListener(Executor executor, OnProgressListener<? super ResultT> listener) {
        synchronized (listeners) {
            listeners.add(listener);
            executors.add(executor);
        }
        return this;
    }

    void reportProgress(ResultT snapshot) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                OnProgressListener<? super ResultT> listener = listeners.get(i);
                executors.get(i).execute(() -> listener.onProgress(snapshot));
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
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        Exception e = task.getException();
        return e instanceof StorageException && ((StorageException) e).getErrorCode() == StorageException.ERROR_CANCELED;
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
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(executor, t -> listener.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task.addOnCompleteListener(executor, t -> {
            if (isCanceled()) listener.onCanceled();
        });
        return this;
    }
}
