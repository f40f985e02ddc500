/*
 * Handles a successful Firestore document read for one photo. The snapshot is searched by the
 * photo's id, and the new comment count and its formatted label are copied into the held
 * PhotoData. The adapter row at the activity's selectedIndex is then refreshed, and a
 * PhotoUploadedEvent is posted on the default EventBus. The three mode branches run the same steps
 * and differ only in the activity type, the lookup method and the adapter field used.
 */
package app.callbacks;

import analytics.AnalyticsTracker;
import app.events.PhotoUploadedEvent;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.greenrobot.eventbus.EventBus;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

/**
 * Refreshes one photo's comment count after a document read and redraws its row. mode picks the
 * activity type: 0 is SelectedUserActivity, 1 is FavoritesActivity, and anything else is
 * LikesActivity. The activity passed in must match, or the cast throws.
 */
public final class PhotoDataSuccessListener implements OnSuccessListener {

    public final int mode;
    /**
     * The photo is changed in place rather than replaced, so its row only needs a redraw.
     */
    public final PhotoData photo;
    public final AppCompatActivity weakActivity;

    public PhotoDataSuccessListener(AppCompatActivity activity, PhotoData photo, boolean shouldUpdate, int mode) {
        this.mode = mode;
        this.weakActivity = activity;
        this.photo = photo;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (mode) {
            case 0:
                // These casts sit outside the try block. A mismatch between mode and activity
                // type, or data that is not a DocumentSnapshot, throws to the caller.
                SelectedUserActivity userActivity = (SelectedUserActivity) weakActivity;
                DocumentSnapshot document = (DocumentSnapshot) data;
                // Nothing changes when the document is missing or no photo matches the id.
                if (document.exists()) {
                    // A static lookup; a null return means the snapshot has no photo with this id,
                    // and nothing is updated.
                    PhotoData updatedPhoto = SelectedUserActivity.getCategoryData(document, photo.getId());
                    if (updatedPhoto != null) {
                        try {
                            // The photo is updated in place, then only the row at selectedIndex is
                            // refreshed.
                            photo.setCommentsCount(updatedPhoto.getCommentsCount());
                            // The label is derived from the new count through
                            // AnalyticsTracker.formatCount, keeping number and label in step.
                            photo.setCommentsLabel(AnalyticsTracker.formatCount(updatedPhoto.getCommentsCount()));

                            // This relies on selectedIndex still naming this photo's row when the
                            // read completes, since only that position is redrawn.
                            userActivity.pendingListener.notifyItemChanged(userActivity.selectedIndex);

                            // post event
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedPhoto.getCommentsCount();
                            updatedPhoto.getFirebaseUserId();
                            // The event is posted on the shared default bus, so every registered
                            // subscriber receives it after the count update.
                            EventBus.getDefault().post(event);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                // The same flow as mode 0, but the lookup is an instance method and the row is
                // refreshed through the adapter field.
                FavoritesActivity favoritesActivity = (FavoritesActivity) weakActivity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) data;

                if (documentSnapshot.exists()) {
                    // A null result again means no matching photo, so nothing is changed.
                    PhotoData updatedPhotoF = favoritesActivity.resolvePhotoData(documentSnapshot, photo.getId());

                    if (updatedPhotoF != null) {
                        try {
                            photo.setCommentsCount(updatedPhotoF.getCommentsCount());
                            photo.setCommentsLabel(AnalyticsTracker.formatCount(updatedPhotoF.getCommentsCount()));
                            favoritesActivity.adapter.notifyItemChanged(favoritesActivity.selectedIndex);

                            // post event
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedPhotoF.getCommentsCount();
                            updatedPhotoF.getFirebaseUserId();
                            EventBus.getDefault().post(event);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Every mode other than 0 and 1, negatives included, lands here and needs a
            // LikesActivity.
            default:

                LikesActivity likesActivity = (LikesActivity) weakActivity;
                DocumentSnapshot snapShot = (DocumentSnapshot) data;

                if (snapShot.exists()) {
                    PhotoData updatedL = likesActivity.resolvePhotoData(snapShot, photo.getId());
                    if (updatedL != null) {
                        try {
                            photo.setCommentsCount(updatedL.getCommentsCount());
                            photo.setCommentsLabel(AnalyticsTracker.formatCount(updatedL.getCommentsCount()));

                            // Here too only the row at selectedIndex is refreshed, after the photo
                            // fields are set.
                            likesActivity.adapter.notifyItemChanged(likesActivity.selectedIndex);
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedL.getCommentsCount();
                            updatedL.getFirebaseUserId();
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
