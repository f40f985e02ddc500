/*
 * Failure listener for comment tasks. It hides the comments activity's progress layout, reached
 * through the handler's target, and both mode values take that same action.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;

import app.sessions.MultiTaskHandler;

public final class CommentFailureListener implements OnFailureListener{
    public final MultiTaskHandler host;
    public final int mode;
    public CommentFailureListener(MultiTaskHandler host, int mode) {
        this.mode=mode;
        this.host=host;
    }
    @Override
    public  void onFailure(Exception e) {
        switch (mode){
            case 0: {
                ((CommentsActivity) host.target).progressLayout.setVisibility(View.GONE);
                return;
            }
            // Any mode other than 0 lands here, including the 1 used after a counter update.
            default: ((CommentsActivity) host.target).progressLayout.setVisibility(View.GONE);

        }
    }
}
