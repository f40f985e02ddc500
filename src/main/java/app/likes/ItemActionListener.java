/*
 * Handles clicks on a Favorites row after checking for a network connection, and shows a
 * no_internet toast when there is none. With mode 0 it starts removing the favourite: it shows the
 * progress view and removes the current user's id from users_favorite, leaving
 * UserLikeSuccessListener and HideProgressListener to continue or stop. Any other mode passes the
 * row's photo and the activity's category lists to a new ConfigDispatcher.
 */
package app.likes;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;

import app.base.BaseAppCompatActivity;
import app.sessions.ConfigDispatcher;
import network.NetworkUtils;

// Mode 0 removes the current user from the photo's favorites list; other modes hand the photo to ConfigDispatcher.
public final class ItemActionListener implements View.OnClickListener {
    public final int mode;
    public final PhotoAdapter adapter;
    public final FavoritesViewHolder holder;

    public ItemActionListener(PhotoAdapter adapter, FavoritesViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Context context = adapter.context;
        BaseAppCompatActivity host = adapter.host;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (mode != 0) {
                // getAdapterPosition is read at click time, so the item is the one the row shows
                // now, not the one it showed at bind time.
                PhotoData clickedPhoto = (PhotoData) adapter.items.get(holder.getAdapterPosition());
                // The host is cast to FavoritesActivity, so this listener only fits an adapter
                // hosted by that activity; the ConfigDispatcher is not kept.
                FavoritesActivity activity = (FavoritesActivity) host;
                new ConfigDispatcher(activity.loader, adapter.context, clickedPhoto, activity.dripCategories, activity.bgCategories, activity.framesCategories);
            } else {
                try {
                    ((FavoritesActivity) host).progressLayout.setVisibility(View.VISIBLE);
                    int position = holder.getAdapterPosition();
                    PhotoData clickedPhoto = (PhotoData) adapter.items.get(position);
                    // The document in users is chosen by the photo's id, not the user's; the
                    // user's uid is only the array element that gets removed.
                    DocumentReference userDocRef = adapter.firestore.collection("users").document(clickedPhoto.getId());
                    // Failure code 3 tags this write for HideProgressListener.
                    userDocRef.update("users_favorite", FieldValue.arrayRemove(adapter.user.getUid()))
                            .addOnSuccessListener(new UserLikeSuccessListener(adapter, userDocRef, clickedPhoto, position))
                            .addOnFailureListener(new HideProgressListener(adapter, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, ((FavoritesActivity) host).getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
