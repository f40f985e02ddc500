/*
 * Stand-in for Huawei HMF Tasks (OnCompleteListener).
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
