package app.likes;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

// Hides the progress view when either step of removing a like fails; both modes behave the same.
public final class HideProgressListener implements OnFailureListener {
    public final int mode;
    public final PhotoAdapter adapter;

    public HideProgressListener(PhotoAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(Exception e) {
        // Mode only tags the failed step (0 the count, 1 the list). Both hide the progress view,
        // and both need a LikesActivity host.
        int i = mode;
        PhotoAdapter adapter = this.adapter;
        if (i != 0) {
            ((LikesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
        } else {
            ((LikesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
        }
    }
}
