/*
 * Stand-in for Huawei HMF Tasks (OnFailureListener).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
