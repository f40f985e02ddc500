/*
 * Stand-in for Google Play services Tasks (Tasks): already finished Tasks.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.trySetResult(result);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.trySetException(e);
        return task;
    }

    /** Blocks until the task finishes; its result, or its failure as an ExecutionException. Not on the main thread. */
    public static <TResult> TResult await(Task<TResult> task) throws java.util.concurrent.ExecutionException, InterruptedException {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        task.addOnCompleteListener(finished -> done.countDown());
        done.await();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new java.util.concurrent.ExecutionException(task.getException());
    }
}
