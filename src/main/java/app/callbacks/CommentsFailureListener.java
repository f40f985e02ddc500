/*
 * Hides the comments screen's progress layout when a Google Play services Task fails. The stored
 * kind has no effect: every value, listed or not, takes the same branch, and the exception is not
 * read.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;

public final class CommentsFailureListener implements OnFailureListener {
    public final CommentsActivity activity;
    public final int kind;
    public CommentsFailureListener(CommentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // Every kind hides the progress view on failure.
    @Override
    public void onFailure(Exception exception) {
        switch (kind) {
            case 0: case 1: case 2: case 3: default:
                activity.progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
