/*
 * Stand-in for Firebase Storage (OnProgressListener): told of a transfer's progress.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
