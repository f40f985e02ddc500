/*
 * Stand-in for Huawei HMF Tasks (OnSuccessListener).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
