/*
 * Stand-in for Google Play services Tasks (TaskExecutors): the main-thread executor that
 * listeners use by default.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutors() {
    }

    private static final class MainThreadExecutor implements Executor {
        private Handler handler;

        @Override
        public void execute(Runnable command) {
            synchronized (this) {
                if (handler == null) handler = new Handler(Looper.getMainLooper());
            }
            handler.post(command);
        }
    }
}
