/*
 * Handles taps on the like and comment counters of a photo row shown in SelectedUserActivity. Both
 * kinds first check the network and show a no-internet toast when it is missing. Otherwise they
 * bounce the tapped counter, refresh loader.currentUser from FirebaseAuth and act through the
 * activity's PhotoUploadController. A like tap with a signed-in user calls recordTap; without a
 * user, it posts an ActionRunnable with code 10 to the main thread. A comment tap triggers a
 * rewarded ad only when a user is signed in.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ads.AdHolder;
import network.NetworkUtils;
import app.upload.PhotoUploadController;
import com.google.firebase.auth.FirebaseAuth;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

// Kind 0 acts on the like counter, any other kind on the comment counter.
public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoData photo;
    public final LikedItemViewHolder views;
    public final MultiViewAdapter holder;
    /**
     * The row position given at construction. It is passed to recordTap or triggerRewardedAd as
     * their int argument.
     */
    public final int position;
    public final int kind;

    public PhotoClickListener(MultiViewAdapter holder, LikedItemViewHolder views, PhotoData photo,
                              int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.views = views;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SelectedUserActivity activity = (SelectedUserActivity) holder.host;
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    try {
                        // The bounce starts before the sign-in check, so it plays even when no
                        // user is signed in.
                        views.likesCount.startAnimation(activity.bounceAnimation);
                        PhotoUploadController loader = activity.dataLoader;
                        PhotoData item = photo;
                        int likeCount = position;
                        String photoId = item.getId();
                        try {
                            // The assignment refreshes loader.currentUser on every tap, so after a
                            // sign-out the loader holds null rather than the old user.
                            if ((loader.currentUser = FirebaseAuth.getInstance().getCurrentUser()) != null) {
                                loader.recordTap(likeCount, item, photoId);
                            } else {
                                // No signed-in user: hand over to the loader on the main thread.
                                ContextCompat.getMainExecutor((Context) loader.context)
                                        .execute(new ActionRunnable(loader, 10));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getString(R.string.no_internet),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
            default: {
                SelectedUserActivity activity = (SelectedUserActivity) holder.host;
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    try {
                        views.commentsCount.startAnimation(activity.bounceAnimation);
                        PhotoUploadController loader = activity.dataLoader;
                        PhotoData model = photo;
                        int commentCount = position;
                        try {
                            // With no signed-in user, a comment tap does nothing beyond the
                            // bounce, and nothing is handed to the loader as kind 0 does.
                            if ((loader.currentUser = FirebaseAuth.getInstance().getCurrentUser()) != null) {
                                ((AdHolder) loader.adHolder).triggerRewardedAd(commentCount, model);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getString(R.string.no_internet),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
        }
    }
}
