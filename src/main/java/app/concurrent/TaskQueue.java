package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the queued steps one after another on the main thread; a step may queue the next one.
 */
public final class TaskQueue {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<Runnable>() {
        @Override
        public boolean add(Runnable runnable) {
            boolean added = super.add(runnable);
            handler.post(TaskQueue.this::drain);
            return added;
        }
    };
    public final void drain() {
        Runnable next;
        while ((next = queue.poll()) != null) {
            next.run();
        }
    }
}
