/*
 * Reacts to a successful Firestore read in one of three ways chosen by actionId, and target's type
 * depends on that value. For 0, target is a ViewCountTask and the snapshot refreshes the view
 * count and viewer list of one photo in SelectedUserActivity's list. For 1, target is a
 * UserLikeSuccessListener whose adapter belongs to FavoritesActivity. For any other value, target
 * is a PhotoAdapter of LikesActivity. In the last two cases the snapshot is handed to the host,
 * the photo is removed from the adapter and a toast is shown.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import analytics.AnalyticsTracker;
import app.ads.AdHolder;

import org.greenrobot.eventbus.EventBus;
import app.events.PhotoUploadedEvent;
import app.likes.PhotoAdapter;
import app.likes.UserLikeSuccessListener;

public final class PhotoActionSuccessListener implements OnSuccessListener {
  public final PhotoData photo;
  public final int position;


  public final Object target;
  public final int actionId;


  public PhotoActionSuccessListener(@NonNull Object target,@NonNull PhotoData photoData, int position,int actionId) {
    this.actionId = actionId;
    this.target = target;
    this.photo = photoData;
    this.position = position;
  }

  @Override
  public void onSuccess(Object o) {
    if(actionId == 0){
      ViewCountTask task = (ViewCountTask) target;
      var documentSnapshot = (DocumentSnapshot) o;
      // Nothing happens unless the document exists.
      if (documentSnapshot.exists()) {
        MultiViewAdapter presenter = task.presenter;
        // getCategoryData builds fresh data from the snapshot, and a null result skips the update.
        PhotoData photoData = ((SelectedUserActivity) presenter.host).getCategoryData(documentSnapshot, photo.getId());
        AdHolder binder = ((SelectedUserActivity) presenter.host).adapter;
        if (photoData != null) {
          try {
            // position must still index the same photo in photoItems. An out-of-range index throws
            // and is caught below.
            PhotoData innerPhotoData = ((SelectedUserActivity) binder.activity).photoItems.get(position);
            innerPhotoData.setViewers(photoData.getViewers());
            innerPhotoData.setViewCount(photoData.getViewCount());
            // The count is also stored as a formatted label for display.
            String viewCount = AnalyticsTracker.formatCount(photoData.getViewCount());
            innerPhotoData.setViewCountLabel(viewCount);
            ((SelectedUserActivity) binder.activity).pendingListener.notifyItemChanged(position);

            PhotoUploadedEvent event = new PhotoUploadedEvent();
            photoData.getViewCount();
            photoData.getViewers();

            // This event is posted without sticky, unlike the removal branches.
            EventBus.getDefault().post(event);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

      }
    } else if(actionId == 1){
      UserLikeSuccessListener listener = (UserLikeSuccessListener) target;
      var documentSnapshot = (DocumentSnapshot) o;
      PhotoAdapter binder = listener.adapter;
      try {
        ((FavoritesActivity) binder.host).resolvePhotoData(documentSnapshot, photo.getId());
        PhotoUploadedEvent event2 = new PhotoUploadedEvent();

        // stored as the sticky event of its class, then posted
        EventBus.getDefault().postSticky(event2);
        ((FavoritesActivity) binder.host).progressLayout.setVisibility(View.GONE);
        // Removal is by object, but the notification uses position, so the two must refer to the
        // same row for the list animation to match.
        binder.items.remove(photo);
        binder.notifyItemRemoved(position);
        Toast.makeText(binder.context, binder.host.getString(R.string.successfully_removed), Toast.LENGTH_SHORT).show();
        // When the last photo is removed, the empty-state animation is shown.
        if (binder.items.size() == 0) {
          binder.animation.setVisibility(View.VISIBLE);
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }

    } else {
      // In this branch target is the adapter itself, not a listener that wraps one.
      PhotoAdapter binder = (PhotoAdapter) target;
      var documentSnapshot = (DocumentSnapshot) o;
      try {
        ((LikesActivity) binder.host).resolvePhotoData(documentSnapshot, photo.getId());
        PhotoUploadedEvent event2 = new PhotoUploadedEvent();

        // Same sticky post as actionId 1.
        EventBus.getDefault().postSticky(event2);
        ((LikesActivity) binder.host).progressLayout.setVisibility(View.GONE);
        binder.items.remove(photo);
        binder.notifyItemRemoved(position);
        Toast.makeText(binder.context, binder.host.getString(R.string.successfully_removed), Toast.LENGTH_SHORT).show();
        if (binder.items.size() == 0) {
          binder.animation.setVisibility(View.VISIBLE);
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }

    }
  }

}
