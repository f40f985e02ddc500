/*
 * Finishes a posted comment in two steps chained through one class. Action 0 runs once the comment
 * is stored: it adds one to commentsCount on the users document keyed by commentKey and, on
 * success, schedules itself again with action 1. Any other action inserts the comment at the top
 * of the list, replaces the empty-state and input views with the list, hides progress, shows a
 * toast and, on another user's photo, sends a notification.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import app.comments.CommentItem;
import app.notifications.NotificationSender;

public final class CommentSuccessListener2 implements OnSuccessListener {
    public final CommentsActivity activity;
    public final CommentItem comment;
    public final String text;
    public final int action;

    public CommentSuccessListener2(CommentsActivity activity, CommentItem comment, String text, int action) {
        this.action = action;
        this.activity = activity;
        this.comment = comment;
        this.text = text;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any value other than 0 takes the default branch, which is the UI step.
        switch(this.action) {
            default:
                try {
                    // The comment is inserted at index 0, the same position passed to
                    // notifyItemInserted, so list and adapter stay in step.
                    this.activity.comments.add(0, this.comment);
                    this.activity.commentAdapter.notifyItemInserted(0);
                    this.activity.noCommentsLayout.setVisibility(View.GONE);
                    this.activity.commentBox.setVisibility(View.GONE);
                    this.activity.commentsRecycler.setVisibility(View.VISIBLE);
                    this.activity.progressLayout.setVisibility(View.GONE);
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.comment_added_successfully), Toast.LENGTH_SHORT).show();
                    // No notification when the current user is the photo's owner. Failures
                    // are only printed, after the UI has already been updated.
                    if (!this.activity.currentUser.getUid().equals(this.activity.firebaseUserId)) {
                        (new NotificationSender(16)).sendNotification(this.activity.getString(R.string.app_name), this.activity.currentUser.getDisplayName() + " Commented " + this.text + " \t\ud83d\udcdd.", this.activity.pictureUri, this.activity.firebaseUserId);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 0:
                // FieldValue.increment adds on the server, so comments posted at the same moment
                // are each counted; for example, a count of 4 becomes 5. If the update fails,
                // CommentsFailureListener with action 2 runs and the list is not updated locally.
                activity.firestore.collection("users").document(activity.commentKey)
                        .update("commentsCount", FieldValue.increment(1L))
                        .addOnSuccessListener(new CommentSuccessListener2(activity, comment, text, 1))
                        .addOnFailureListener(new CommentsFailureListener(activity, 2));
        }

    }
}
