package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background step whose result is handed to a completion step on the main thread.
 */
public abstract class TaskRunnable implements Runnable {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract Boolean doInBackground();

    public abstract void onPostExecute(Object result);

    public static void execute(TaskRunnable task) {
        EXECUTOR.execute(task);
    }

    @Override
    public final void run() {
        final Boolean result = doInBackground();
        new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
    }
}
