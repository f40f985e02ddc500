/*
 * Handles the document read that follows a like toggle. It turns the Firestore snapshot into the
 * photo subclass picked by the category-name prefix. If the toggle was a like, it may notify the
 * photo's owner at a like milestone. It then copies the stored like data into the list row at the
 * given position, refreshes that row and posts an event. It reads the current user, the names
 * list, the context and the ad holder from the controller that the owning LikeToggler holds.
 */
package app.likes2;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;

import app.ads.AdHolder;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import app.events.PhotoUploadedEvent;

import java.util.ArrayList;
import java.util.Random;

import app.notifications.NotificationSender;
import app.upload.PhotoUploadController;

/**
 * Built by LikeToggler.applyLike with the category, the like direction, the local photo and its
 * list index, and registered as the success callback of the document get.
 */
public final class LikeResultListener implements OnSuccessListener {
    public final LikeToggler owner;
    public final String categoryName;
    public final Boolean liked;
    public final PhotoData photo;
    public final int position;

    public LikeResultListener(LikeToggler likeToggler, String categoryName, Boolean liked, PhotoData photoData, int position) {
        this.owner = likeToggler;
        this.categoryName = categoryName;
        this.liked = liked;
        this.photo = photoData;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        PhotoData storedPhoto;
        String message;
        LikeToggler likeToggler = this.owner;
        likeToggler.getClass();
        // A missing document skips everything below, so there is no notification and no list
        // refresh.
        if (((DocumentSnapshot) result).exists()) {
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
            PhotoUploadController photoUploadController = likeToggler.manager;
            String categoryName = this.categoryName;
            photoUploadController.getClass();
            // The prefix picks the model class: "Drips_" or "Background_" gives
            // DripBgCategoryData, and "Blur" (no underscore) gives AutoBlurCategoryData. Any other
            // prefix leaves storedPhoto null, which skips both the notification and the list
            // update.
            if (!categoryName.startsWith("Drips_") && !categoryName.startsWith("Background_")) {
                if (categoryName.startsWith("Blur")) {
                    storedPhoto = (AutoBlurCategoryData) documentSnapshot.toObject(AutoBlurCategoryData.class);
                } else if (categoryName.startsWith("Neon_")) {
                    storedPhoto = (NeonBgChangerCategoryData) documentSnapshot.toObject(NeonBgChangerCategoryData.class);
                } else if (categoryName.startsWith("Frame_")) {
                    storedPhoto = (PhotoFrameCategoryData) documentSnapshot.toObject(PhotoFrameCategoryData.class);
                } else if (categoryName.startsWith("Collage_")) {
                    storedPhoto = (PhotoCollageData) documentSnapshot.toObject(PhotoCollageData.class);
                } else {
                    storedPhoto = null;
                }
            } else {
                storedPhoto = (DripBgCategoryData) documentSnapshot.toObject(DripBgCategoryData.class);
            }
            // Unlikes never notify; only the like direction with a decoded document gets this far.
            if (this.liked && storedPhoto != null) {
                FirebaseUser firebaseUser = (FirebaseUser) photoUploadController.currentUser;
                FirebaseUser currentUser = firebaseUser;
                // Users liking their own photo get no notification.
                if (!currentUser.getUid().equals(this.photo.getFirebaseUserId())) {
                    PhotoData ownerPhoto = this.photo;
                    if (!ownerPhoto.getFirebaseUserId().equals("")) {
                        // The count comes from the freshly read document. A count of 1 gives
                        // "<liker display name> Liked your creation". A count of 20 picks a random
                        // entry from the controller's names and builds "<name>! Your creation
                        // received 💖20 likes". A count of 7 sends nothing. A count of 0 would also
                        // match the modulus branch.
                        int likesCount = storedPhoto.getLikesCount();
                        // Notify the owner on the first like and on every tenth one.
                        if (likesCount == 1) {
                            StringBuilder builder = new StringBuilder();
                            FirebaseUser likingUser = firebaseUser;
                            builder.append(likingUser.getDisplayName());
                            builder.append(" Liked your creation \ud83d\udc96");
                            message = builder.toString();
                        } else if (likesCount % 10 == 0) {
                            // names must be non-empty, since Random.nextInt(0) throws, and this
                            // call is outside any try block.
                            ArrayList names = (ArrayList) photoUploadController.names;
                            message = ((String) names.get(new Random().nextInt(names.size()))) + "! Your creation received \ud83d\udc96" + likesCount + " likes";
                        } else {
                            message = null;
                        }
                        if (message != null) {
                            // Send errors are caught here, so the list update below still runs
                            // after a failed notification.
                            try {
                                new NotificationSender(16).sendNotification(((Context) photoUploadController.context).getString(R.string.app_name), message, ownerPhoto.getPictureUri(), ownerPhoto.getFirebaseUserId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // This refresh runs for both likes and unlikes, whenever the document decoded.
            AdHolder adHolder = (AdHolder) photoUploadController.adHolder;
            int position = this.position;
            this.liked.booleanValue();
            adHolder.getClass();
            if (storedPhoto != null) {
                try {
                    // position indexes the activity's photoItems. An out-of-range index or a wrong
                    // activity type throws, and the catch below swallows it, so the row is just
                    // left stale.
                    PhotoData listItem = (PhotoData) ((SelectedUserActivity) adHolder.activity).photoItems.get(position);
                    listItem.setUsersLiked(storedPhoto.getUsersLiked());
                    listItem.setLikesCount(storedPhoto.getLikesCount());
                    // The label shown in the row is the stored count passed through
                    // AnalyticsTracker.formatCount.
                    listItem.setLikesLabel(AnalyticsTracker.formatCount(storedPhoto.getLikesCount()));
                    ((SelectedUserActivity) adHolder.activity).pendingListener.notifyItemChanged(position);
                    PhotoUploadedEvent photoUploadedEvent = new PhotoUploadedEvent();
                    storedPhoto.getLikesCount();
                    storedPhoto.getUsersLiked();
                    // The event is posted as constructed, without the like values set on it, so
                    // subscribers only learn that a change happened.
                    EventBus.getDefault().post(photoUploadedEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
