/*
 * Stand-in for Google Play services Tasks (RuntimeExecutionException): thrown by getResult()
 * when the Task failed.
 */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
