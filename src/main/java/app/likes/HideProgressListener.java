package app.likes;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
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
        if (i >= 2) {
            // 2 and 5: the Favourites or Likes query failed, so the empty state shows.
            if (i == 2 || i == 5) {
                adapter.animation.setVisibility(View.VISIBLE);
            }
            // 3 and 4: removing a favourite or re-reading it failed.
            if (adapter.host instanceof FavoritesActivity) {
                ((FavoritesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
            } else {
                ((LikesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
            }
        } else if (i != 0) {
            ((LikesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
        } else {
            ((LikesActivity) adapter.host).progressLayout.setVisibility(View.GONE);
        }
    }
}
