/*
 * Completes the removal of a comment in two chained Firestore steps and shares state through the
 * handler's target activity. The first step sets flags and decrements the user document's
 * commentsCount. The second step runs only if that update succeeds, and it updates the list and
 * the empty state. It reads commentKey and commentPosition again, so these must not change between
 * the two steps.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;

import app.sessions.MultiTaskHandler;

/**
 * mode 0 handles the deletion of a comment and chains the counter update; any other mode
 * handles that update's success and refreshes the list.
 */
public final class CommentSuccessListener implements OnSuccessListener{
    public final MultiTaskHandler host;
    public final int mode;
    public CommentSuccessListener(MultiTaskHandler host, int mode) {
        this.mode=mode;
        this.host=host;
    }
    @Override
    public void onSuccess(Object result) {
        switch (mode){
            case 0: {
                {
                    Void unused = (Void) result;
                    CommentsActivity ctx=(CommentsActivity) host.target;
                    // These flags change before the counter update is known to succeed.
                    ctx.commentAdded=true;
                    ctx.photoCommentAdded=false;
                    // FieldValue.increment(-1L) lowers the count atomically on the server. If the
                    // update fails, CommentFailureListener mode 1 only hides the progress layout
                    // and leaves the list as it is.
                    ctx.firestore.collection("users").document(((CommentsActivity) host.target).commentKey).update("commentsCount", FieldValue.increment(-1L)).addOnSuccessListener(new CommentSuccessListener(host, 1)).addOnFailureListener(new CommentFailureListener(host, 1));
                }
                return;
            }
            default: {
                {
                    Void unused = (Void) result;
                    // The item at commentPosition is removed, and rows from that position onward
                    // are rebound so later items reflect their new positions. For example,
                    // removing position 2 of 5 comments leaves 4 and refreshes from position 2.
                    try {
                        ((CommentsActivity) host.target).progressLayout.setVisibility(View.GONE);
                        ((CommentsActivity) host.target).comments.remove(((CommentsActivity) host.target).commentPosition);
                        ((CommentsActivity) host.target).commentAdapter.notifyItemRemoved(((CommentsActivity) host.target).commentPosition);
                        ((CommentsActivity) host.target).commentAdapter.notifyItemRangeChanged(((CommentsActivity) host.target).commentPosition, ((CommentsActivity) host.target).comments.size());
                        Toast.makeText(((CommentsActivity) host.target).getApplicationContext(), ((CommentsActivity) host.target).getString( R.string.comment_removed_successfully), Toast.LENGTH_SHORT).show();
                    // Once the last comment is gone, the empty-state layout replaces the recycler.
                    if (((CommentsActivity) host.target).comments.size() == 0) {
                        ((CommentsActivity) host.target).noCommentsLayout.setVisibility(View.VISIBLE);
                        ((CommentsActivity) host.target).commentsRecycler.setVisibility(View.GONE);
                    }
                    ((CommentsActivity) host.target).commentBox.setVisibility(View.VISIBLE);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                return;
                }
            }
        }
    }
}
