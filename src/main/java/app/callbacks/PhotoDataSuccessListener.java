package app.callbacks;

import app.common.AnalyticsTracker;
import app.events.PhotoUploadedEvent;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

/**
 * Refreshes one photo's media URL after a document read and redraws its row. mode picks the
 * activity type: 0 is SelectedUserActivity, 1 is FavoritesActivity, and anything else is
 * LikesActivity. The activity passed in must match, or the cast throws.
 */
public final class PhotoDataSuccessListener implements OnSuccessListener {

    public final int mode;
    public final PhotoData photo;
    public final f.n_2 weakActivity;

    public PhotoDataSuccessListener(f.n_2 activity, PhotoData photo, boolean shouldUpdate, int mode) {
        this.mode = mode;
        this.weakActivity = activity;
        this.photo = photo;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (mode) {
            case 0:
                // These casts sit outside the try block. A mismatch between mode and activity
                // type, or data that is not an h9.k_2, throws to the caller.
                SelectedUserActivity userActivity = (SelectedUserActivity) weakActivity;
                h9.k_2 document = (h9.k_2) data;
                // Nothing changes when a() is false or no photo matches the id.
                if (document.a()) {
                    PhotoData updatedPhoto = SelectedUserActivity.getCategoryData(document, photo.getId());
                    if (updatedPhoto != null) {
                        try {
                            // The photo is updated in place, then only the row at selectedIndex is
                            // refreshed. If formatting throws, the raw URL is already set while
                            // the formatted one keeps its old value.
                            photo.setMediaUrl(updatedPhoto.getMediaUrl());
                            photo.setFormattedMediaUrl(AnalyticsTracker.formatMediaUrl(updatedPhoto.getMediaUrl()));

                            userActivity.itemTouchListener.onToggled(userActivity.selectedIndex);

                            // post event
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedPhoto.getMediaUrl();
                            updatedPhoto.getOwnerId();
                            qg.e_2.b().e(event);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                FavoritesActivity favoritesActivity = (FavoritesActivity) weakActivity;
                h9.k_2 documentSnapshot = (h9.k_2) data;

                if (documentSnapshot.a()) {
                    PhotoData updatedPhotoF = favoritesActivity.resolvePhotoData(documentSnapshot, photo.getId());

                    if (updatedPhotoF != null) {
                        try {
                            photo.setMediaUrl(updatedPhotoF.getMediaUrl());
                            photo.setFormattedMediaUrl(AnalyticsTracker.formatMediaUrl(updatedPhotoF.getMediaUrl()));
                            favoritesActivity.adapter.l(favoritesActivity.selectedIndex);

                            // post event
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedPhotoF.getMediaUrl();
                            updatedPhotoF.getOwnerId();
                            qg.e_2.b().e(event);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:

                LikesActivity likesActivity = (LikesActivity) weakActivity;
                h9.k_2 snapShot = (h9.k_2) data;

                if (snapShot.a()) {
                    PhotoData updatedL = likesActivity.resolvePhotoData(snapShot, photo.getId());
                    if (updatedL != null) {
                        try {
                            photo.setMediaUrl(updatedL.getMediaUrl());
                            photo.setFormattedMediaUrl(AnalyticsTracker.formatMediaUrl(updatedL.getMediaUrl()));

                            likesActivity.adapter.l(likesActivity.selectedIndex);
                            PhotoUploadedEvent event = new PhotoUploadedEvent();
                            updatedL.getMediaUrl();
                            updatedL.getOwnerId();
                            qg.e_2.b().e(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
