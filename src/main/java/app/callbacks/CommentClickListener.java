/*
 * Handles three kinds of clicks on the comments screen, picked by the action fixed at
 * construction. Editing closes any open edit dialog and opens the comment sheet through the
 * activity's MultiTaskHandler. Deleting closes the dialog, shows progress and deletes the current
 * user's comment document. Any other action checks and posts the typed text: it writes a
 * CommentItem to the document keyed by the user's uid, then hands over to CommentSuccessListener2
 * with action 0, which counts the comment and then updates the list.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import app.comments.CommentItem;
import app.sessions.MultiTaskHandler;

import java.util.List;
import java.util.Objects;

/**
 * Action 0 edits a comment, 1 deletes the current user's comment, and anything
 * else posts the text in commentInput.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final int action;
    public final CommentsActivity activity;

    public CommentClickListener(CommentsActivity host, int action) {
        this.action = action;
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 1: {
                if (this.activity.editCommentDialog != null && this.activity.editCommentDialog.isShowing()) {
                    this.activity.editCommentDialog.dismiss();
                }
                // The Firestore work runs against the handler's target, which must be a
                // CommentsActivity; any other target throws a ClassCastException that is only
                // printed.
                MultiTaskHandler handler = this.activity.itemClickListener;
                try {
                    ((CommentsActivity) handler.target).progressLayout.setVisibility(View.VISIBLE);
                    CommentsActivity owner = (CommentsActivity) handler.target;
                    // Only the document keyed by the signed-in user's uid is deleted, the same key
                    // that posting writes to. Both callbacks receive the handler with action 0.
                    owner.commentRepository.document(owner.currentUser.getUid()).delete()
                            .addOnSuccessListener(new CommentSuccessListener(handler, 0))
                            .addOnFailureListener(new CommentFailureListener(handler, 0));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 0:
                if (this.activity.editCommentDialog != null && this.activity.editCommentDialog.isShowing()) {
                    this.activity.editCommentDialog.dismiss();
                }
                this.activity.itemClickListener.openCommentSheet();
                break;
            default:
                // Only an exactly empty text is refused; text made only of spaces passes this
                // check and is posted.
                if (this.activity.commentInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_enter_comment), Toast.LENGTH_SHORT).show();
                    this.activity.commentInput.setText("");
                } else {
                    try {
                        // If any element of the returned list equals Boolean true, the post is
                        // refused. An exception from the check also ends the click, with no post
                        // and no message.
                        List matches = this.activity.matchExistingComments(this.activity.commentInput.getText().toString());
                        if (matches.contains(Boolean.valueOf(true))) {
                            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.dont_allow_abusive_comments), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }

                    try {
                        InputMethodManager inputManager = (InputMethodManager)this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            // The keyboard is toggled rather than hidden, so its state after this
                            // line depends on whether it was showing.
                            inputManager.toggleSoftInput(1, 0);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    try {
                        this.activity.progressLayout.setVisibility(View.VISIBLE);
                        // Both flags are set before the write, so they stay true even when the
                        // write fails.
                        this.activity.commentAdded = true;
                        this.activity.photoCommentAdded = true;
                        String commentText = this.activity.commentInput.getText().toString();
                        CommentItem comment = new CommentItem();
                        comment.text = commentText;
                        comment.userId = this.activity.currentUser.getUid();
                        comment.name = this.activity.currentUser.getDisplayName();
                        // An empty string is stored when the user has no photo URL.
                        comment.avatarUrl = Objects.toString(this.activity.currentUser.getPhotoUrl(), "");
                        System.currentTimeMillis();
                        // The input is cleared only after commentText has been read, so the saved
                        // text is not lost.
                        this.activity.commentInput.setText("");
                        // set replaces the whole document keyed by the user's uid, so a second
                        // post by the same user overwrites the first in Firestore. Action 0 makes
                        // the success listener start the count update, not the list update.
                        this.activity.commentRepository.document(this.activity.currentUser.getUid()).set(comment).addOnSuccessListener(new CommentSuccessListener2(this.activity, comment, commentText, 0)).addOnFailureListener(new CommentsFailureListener(this.activity, 0));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
        }

    }
}
