/*
 * Handles clicks on a Likes row once a network connection is found, and shows a no_internet toast
 * otherwise. Mode 0, set on the photo, passes it and the activity's category lists to a new
 * ConfigDispatcher. Any other mode, set on the like icon, removes the like in two writes to the
 * document named by the photo's id, with ActionSuccessListener chaining the second write.
 */
package app.likes;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import app.base.BaseAppCompatActivity;
import app.sessions.ConfigDispatcher;
import network.NetworkUtils;

// Mode 0 hands the photo to ConfigDispatcher; other modes decrement the like count and remove the like.
public final class LikeClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoAdapter adapter;
    public final LikesViewHolder holder;

    public LikeClickListener(PhotoAdapter adapter, LikesViewHolder holder, int mode) {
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
                try {
                    ((LikesActivity) host).progressLayout.setVisibility(View.VISIBLE);
                    int position = holder.getAdapterPosition();
                    PhotoData clickedPhoto = (PhotoData) adapter.items.get(position);
                    DocumentReference userDocRef = adapter.firestore.collection("users").document(clickedPhoto.getId());
                    // FieldValue.increment(-1L) lowers the stored count on the server, so 5
                    // becomes 4 without reading it first. Only after this succeeds does
                    // ActionSuccessListener mode 0 remove the uid from users_liked.
                    userDocRef.update("likesCount", FieldValue.increment(-1L))
                            .addOnSuccessListener(new ActionSuccessListener(adapter, userDocRef, clickedPhoto, position, 0))
                            .addOnFailureListener(new HideProgressListener(adapter, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The mode numbers are the reverse of ItemActionListener's, where 0 removes the
                // item and other values open the dispatcher.
                PhotoData clickedPhoto = (PhotoData) adapter.items.get(holder.getAdapterPosition());
                LikesActivity activity = (LikesActivity) host;
                new ConfigDispatcher(activity.loader, adapter.context, clickedPhoto, activity.dripCategories, activity.bgCategories, activity.framesCategories);
            }
        } else {
            Toast.makeText(context, ((LikesActivity) host).getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
