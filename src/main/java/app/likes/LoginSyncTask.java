package app.likes;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.zzac;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

import timing.ProgressTimer;

import app.callbacks.ActionRunnable;

import failure.IndexedFailureListener;

import success.IndexedSuccessListener;

/**
 * Chains three Firestore reads for the signed-in user. Each step starts its fetch, then queues the
 * next step on the timer's queue; the last queues ActionRunnable with action 8.
 */
public final class LoginSyncTask implements Runnable {
    public final int action;
    public final LoginActivity activity;
    public final ProgressTimer taskQueue;

    public LoginSyncTask(LoginActivity activity, ProgressTimer taskQueue, int action) {
        this.action = action;
        this.activity = activity;
        this.taskQueue = taskQueue;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                run(taskQueue);
                return;
            case 1:
                run2(taskQueue);
                return;
            // Any action other than 0 or 1 runs the last step, the tokens read.
            default:
                run3(taskQueue);
                return;
        }
    }

    private void run(ProgressTimer taskQueue) {
        try {
            // Only the first step checks for a signed-in user. With none, nothing further is
            // queued, so later steps rely on currentUser being set.
            if (activity.currentUser != null) {
                Task documentSnapshotTask = FirebaseFirestore.b().a("notification_alerts").document(((zzac) activity.currentUser).b.a).fetch();
                documentSnapshotTask.addOnSuccessListener(new IndexedSuccessListener(4));
                documentSnapshotTask.addOnFailureListener(new IndexedFailureListener(9));
                // Queued as soon as the fetch is started, not when it completes, so a step never
                // waits for the previous read's result.
                LoginSyncTask runnable = new LoginSyncTask(activity, taskQueue, 1);
                ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
            }
        } catch (Exception e) {
            // Any exception here is printed and ends the chain, since the next step is queued only
            // as the last statement of the try.
            e.printStackTrace();
        }
    }

    private void run2(ProgressTimer taskQueue) {
        try {
            Task documentSnapshotTask = FirebaseFirestore.b().a("profileData").document(((zzac) activity.currentUser).b.a).fetch();
            documentSnapshotTask.addOnSuccessListener(new IndexedSuccessListener(5));
            documentSnapshotTask.addOnFailureListener(new IndexedFailureListener(10));
            LoginSyncTask runnable = new LoginSyncTask(activity, taskQueue, 2);
            ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void run3(ProgressTimer taskQueue) {
        try {
            Task documentSnapshotTask = FirebaseFirestore.b().a("tokens").document(((zzac) activity.currentUser).b.a).fetch();
            documentSnapshotTask.addOnSuccessListener(new IndexedSuccessListener(6));
            documentSnapshotTask.addOnFailureListener(new IndexedFailureListener(11));
            ActionRunnable runnable = new ActionRunnable(activity, 8);
            ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
