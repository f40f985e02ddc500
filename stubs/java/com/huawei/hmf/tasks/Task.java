/*
 * Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks.Task), the result type of HMS ML Kit's
 * asynchronous calls. Listeners run on the main thread.
 */
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
