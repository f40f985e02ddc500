package app.likes;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.concurrent.TaskQueue;

import app.callbacks.ActionRunnable;

import app.listeners.CodedFailureListener;

/**
 * Chains the deletion of the signed-in user's three Firestore documents. Each step starts its
 * deletion, then queues the next step on the queue; the last queues ActionRunnable with action 8.
 */
public final class LoginSyncTask implements Runnable {
    public final int action;
    public final LoginActivity activity;
    public final TaskQueue taskQueue;

    public LoginSyncTask(LoginActivity activity, TaskQueue taskQueue, int action) {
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
            // Any action other than 0 or 1 runs the last step, the tokens deletion.
            default:
                run3(taskQueue);
                return;
        }
    }

    private void run(TaskQueue taskQueue) {
        try {
            // Only the first step checks for a signed-in user. With none, nothing further is
            // queued, so later steps rely on currentUser being set.
            if (activity.currentUser != null) {
                Task documentSnapshotTask = FirebaseFirestore.getInstance().collection("notification_alerts")
                        .document(activity.currentUser.getUid()).delete();
                documentSnapshotTask.addOnSuccessListener(new CodedFailureListener(4));
                documentSnapshotTask.addOnFailureListener(new CodedFailureListener(9));
                // Queued as soon as the deletion is started, not when it completes, so a step never
                // waits for the previous result.
                LoginSyncTask runnable = new LoginSyncTask(activity, taskQueue, 1);
                ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
            }
        } catch (Exception e) {
            // Any exception here is printed and ends the chain, since the next step is queued only
            // as the last statement of the try.
            e.printStackTrace();
        }
    }

    private void run2(TaskQueue taskQueue) {
        try {
            Task documentSnapshotTask = FirebaseFirestore.getInstance().collection("profileData")
                    .document(activity.currentUser.getUid()).delete();
            documentSnapshotTask.addOnSuccessListener(new CodedFailureListener(5));
            documentSnapshotTask.addOnFailureListener(new CodedFailureListener(10));
            LoginSyncTask runnable = new LoginSyncTask(activity, taskQueue, 2);
            ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void run3(TaskQueue taskQueue) {
        try {
            Task documentSnapshotTask = FirebaseFirestore.getInstance().collection("tokens")
                    .document(activity.currentUser.getUid()).delete();
            documentSnapshotTask.addOnSuccessListener(new CodedFailureListener(6));
            documentSnapshotTask.addOnFailureListener(new CodedFailureListener(11));
            ActionRunnable runnable = new ActionRunnable(activity, 8);
            ((ConcurrentLinkedQueue) taskQueue.queue).add(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
