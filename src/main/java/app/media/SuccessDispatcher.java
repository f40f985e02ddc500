/*
 * Routes a Firebase success result to one of five handlers chosen by kind, and each handler casts
 * owner and argument to the types it expects. Kind 0 reads a recipient token from a document and
 * posts a JSON message through a BackgroundTask. Kind 1 writes edited comment text into the
 * activity's list and redraws that row. Kind 2 rebuilds a user's photo list and installs a new
 * adapter. Kind 3 and every other kind rebuild a favorites or likes photo list, sizing each item
 * to the column width. If kind, owner and argument do not agree, a cast fails with
 * ClassCastException.
 */
package app.media;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.callbacks.MultiViewAdapter;
import app.comments.CommentItem;
import app.likes.PhotoAdapter;
import app.notifications.NotificationSender;
import app.sessions.ColorChangeListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import task.BackgroundTask;

/**
 * Shared success callback; {@code kind} selects which handler runs.
 */
public final class SuccessDispatcher implements OnSuccessListener {
   /**
    * 0 sends a notification, 1 applies a comment edit, 2 loads selected-user photos, 3 loads
    * favorites, and any other value loads likes.
    */
   public final int kind;
   /**
    * The object the branch reads and updates; its runtime type must match kind, for example a
    * CommentsActivity for kind 1.
    */
   public final Object owner;
   /**
    * Per-kind input: the application that holds the server key, the new comment text, a
    * RecyclerView, or a Lottie view for the two photo lists.
    */
   public final Object argument;

   public SuccessDispatcher(int kind, Object owner, Object argument) {
      this.kind = kind;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * result is cast per branch: a DocumentSnapshot for kind 0, a QuerySnapshot for kinds 2 and up;
    * kind 1 ignores it.
    */
   @Override
   public final void onSuccess(Object result) {
      switch (kind) {
         case 0: {
            NotificationSender sender = (NotificationSender) owner;
            NeonBackgroundChangerApplication application = (NeonBackgroundChangerApplication) argument;
            DocumentSnapshot document = (DocumentSnapshot) result;
            // When there is no firebase_token, no message is built and nothing is sent.
            String token = document.getString("firebase_token");
            if (token != null) {
               String serverKey = application.serverKey;
               // Turning the payload into a string and parsing it again gives the message its own
               // JSONObject, separate from sender.payload.
               String payload = ((JSONObject) sender.payload).toString();
               ColorChangeListener listener = new ColorChangeListener(sender, 7);
               AsyncTask task = new BackgroundTask(listener);
               JSONObject message = new JSONObject();

               // A JSONException is only printed; the task still runs with whatever fields were
               // put before the failure.
               try {
                  message.put("to", token);
                  message.put("data", new JSONObject(payload));
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               // The task gets two strings in order: the serialized message first, the server key
               // second.
               task.execute(new String[]{message.toString(), serverKey});
            }

            return;
         }
         case 1: {
            CommentsActivity activity = (CommentsActivity) owner;
            String text = (String) argument;

            try {
               // Progress is hidden first, so it disappears even if indexing the comment list
               // throws below.
               activity.progressLayout.setVisibility(View.GONE);
               ((CommentItem) activity.comments.get(activity.commentPosition)).text = text;
               // The row whose text was just replaced is redrawn.
               activity.commentAdapter.notifyItemChanged(activity.commentPosition);
               // A duration argument of 0 is Toast.LENGTH_SHORT.
               Toast.makeText(activity.getApplicationContext(),
                     activity.getString(R.string.comment_updated_successfully), 0).show();
            } catch (Exception e) {
               e.printStackTrace();
            }

            return;
         }
         case 2: {
            SelectedUserActivity activity = (SelectedUserActivity) owner;
            RecyclerView recyclerView = (RecyclerView) argument;
            QuerySnapshot snapshot = (QuerySnapshot) result;
            // An empty result leaves photoItems and the adapter as they were and hides the progress
            // layout.
            if (snapshot.size() > 0) {
               try {
                  // size() is above zero here, so lastLoadedCount - 1 is a valid index; with 5
                  // documents, the document at index 4, the last of the result, is stored in
                  // categoryStore.
                  activity.lastLoadedCount = snapshot.size();
                  activity.categoryStore = snapshot.getDocuments().get(activity.lastLoadedCount - 1);
                  ArrayList photoItems = activity.photoItems;
                  // Clearing first means each non-empty result replaces the earlier list instead
                  // of appending to it.
                  photoItems.clear();
                  Iterator iterator = snapshot.iterator();

                  while (true) {
                     Iterator cursor = iterator;
                     if (!cursor.hasNext()) {
                        break;
                     }

                     QueryDocumentSnapshot item = (QueryDocumentSnapshot) cursor.next();
                     String id = (String) item.getId();
                     // Items without an id are skipped.
                     if (id != null) {
                        activity.addCategoryItem(item, id);
                     }
                  }

                  // A new MultiViewAdapter over photoItems is both kept in pendingListener and set
                  // on the RecyclerView, replacing any adapter there before.
                  recyclerView.setAdapter(activity.pendingListener = new MultiViewAdapter(activity, photoItems));
                  activity.progressLayout.setVisibility(View.GONE);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               activity.progressLayout.setVisibility(View.GONE);
            }

            return;
         }
         case 3: {
            FavoritesActivity activity = (FavoritesActivity) owner;
            View view = (LottieAnimationView) argument;
            QuerySnapshot snapshot = (QuerySnapshot) result;
            // An empty result leaves photos unchanged, hides the progress layout and shows the
            // Lottie view.
            if (snapshot.size() > 0) {
               ArrayList photos = activity.photos;
               photos.clear();
               Iterator iterator = snapshot.iterator();

               while (true) {
                  Iterator cursor = iterator;
                  if (!cursor.hasNext()) {
                     break;
                  }

                  QueryDocumentSnapshot item = (QueryDocumentSnapshot) cursor.next();
                  String id = (String) item.getId();
                  if (id != null) {
                     PhotoData data;
                     // Ids starting with Drips_ or Background_ become DripBgCategoryData;
                     // otherwise Blur gives AutoBlurCategoryData, Neon_ gives
                     // NeonBgChangerCategoryData and Frame_ gives PhotoFrameCategoryData, and any
                     // other id is skipped.
                     if (!id.startsWith("Drips_") && !id.startsWith("Background_")) {
                        if (id.startsWith("Blur")) {
                           data = (AutoBlurCategoryData) item.toObject(AutoBlurCategoryData.class);
                           // Each stored path goes through AnalyticsTracker.toUrl and is written
                           // to the matching url field; all four branches do the same.
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           // Fit the column width and keep the aspect ratio
                           data.width = (int) columnWidth;
                           // For a 360 column and a stored 1080x1920, width becomes 360 and height
                           // becomes 360 / 1080 * 1920 = 640. A stored width of 0 makes the float
                           // division infinite or NaN, which the int cast turns into
                           // Integer.MAX_VALUE or 0.
                           data.height = (int) (columnWidth / width * height);
                        } else if (id.startsWith("Neon_")) {
                           data = (NeonBgChangerCategoryData) item.toObject(NeonBgChangerCategoryData.class);
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           data.width = (int) columnWidth;
                           data.height = (int) (columnWidth / width * height);
                        } else {
                           if (!id.startsWith("Frame_")) {
                              // continue skips photos.add, so an id with none of the known
                              // prefixes never enters the list.
                              continue;
                           }

                           data = (PhotoFrameCategoryData) item.toObject(PhotoFrameCategoryData.class);
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           data.width = (int) columnWidth;
                           data.height = (int) (columnWidth / width * height);
                        }
                     } else {
                        data = (DripBgCategoryData) item.toObject(DripBgCategoryData.class);
                        String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                        String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                        String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                        data.imageUrl = imageUrl;
                        data.thumbUrl = thumbUrl;
                        data.previewUrl = previewUrl;
                        int width = data.width;
                        int height = data.height;
                        float columnWidth = activity.columnWidth;
                        data.width = (int) columnWidth;
                        data.height = (int) (columnWidth / width * height);
                     }

                     // Only ids that matched one of the four prefix groups reach this add.
                     photos.add(data);
                  }
               }

               activity.progressLayout.setVisibility(View.GONE);
               // Any non-empty snapshot hides the Lottie view, even when every id was skipped and
               // photos ends up empty.
               view.setVisibility(View.GONE);
               PhotoAdapter adapter = activity.adapter;
               // Both mode branches do the same thing: point the adapter at photos and refresh
               // every row.
               switch (adapter.mode) {
                  case 0:
                     // adapter.items and activity.photos become the same list object, so a later
                     // clear of photos also empties the adapter's data.
                     adapter.items = photos;
                     adapter.notifyDataSetChanged();
                     return;
                  default:
                     adapter.items = photos;
                     adapter.notifyDataSetChanged();
                     return;
               }
            }

            activity.progressLayout.setVisibility(View.GONE);
            // Reached only when the snapshot is empty; photos keeps its old contents while the
            // Lottie view is made visible.
            view.setVisibility(View.VISIBLE);
            return;
         }
         default: {
            // Any kind outside 0 to 3 lands here and repeats the kind 3 steps for a LikesActivity,
            // with the same prefix mapping, URL filling, column sizing and adapter refresh.
            LikesActivity activity = (LikesActivity) owner;
            View view = (LottieAnimationView) argument;
            QuerySnapshot snapshot = (QuerySnapshot) result;
            if (snapshot.size() > 0) {
               ArrayList photos = activity.photos;
               // As in kind 3, a non-empty result replaces the list rather than adding to it.
               photos.clear();
               Iterator iterator = snapshot.iterator();

               while (true) {
                  Iterator cursor = iterator;
                  if (!cursor.hasNext()) {
                     break;
                  }

                  QueryDocumentSnapshot item = (QueryDocumentSnapshot) cursor.next();
                  String id = (String) item.getId();
                  if (id != null) {
                     PhotoData data;
                     // Same prefix order as kind 3: Drips_ and Background_ are checked before
                     // Blur, Neon_ and Frame_.
                     if (!id.startsWith("Drips_") && !id.startsWith("Background_")) {
                        if (id.startsWith("Blur")) {
                           data = (AutoBlurCategoryData) item.toObject(AutoBlurCategoryData.class);
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           // Fit the column width and keep the aspect ratio
                           data.width = (int) columnWidth;
                           data.height = (int) (columnWidth / width * height);
                        } else if (id.startsWith("Neon_")) {
                           data = (NeonBgChangerCategoryData) item.toObject(NeonBgChangerCategoryData.class);
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           data.width = (int) columnWidth;
                           data.height = (int) (columnWidth / width * height);
                        } else {
                           if (!id.startsWith("Frame_")) {
                              continue;
                           }

                           data = (PhotoFrameCategoryData) item.toObject(PhotoFrameCategoryData.class);
                           String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                           String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                           String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                           data.imageUrl = imageUrl;
                           data.thumbUrl = thumbUrl;
                           data.previewUrl = previewUrl;
                           int width = data.width;
                           int height = data.height;
                           float columnWidth = activity.columnWidth;
                           data.width = (int) columnWidth;
                           data.height = (int) (columnWidth / width * height);
                        }
                     } else {
                        data = (DripBgCategoryData) item.toObject(DripBgCategoryData.class);
                        String imageUrl = AnalyticsTracker.toUrl(data.imagePath);
                        String thumbUrl = AnalyticsTracker.toUrl(data.thumbPath);
                        String previewUrl = AnalyticsTracker.toUrl(data.previewPath);
                        data.imageUrl = imageUrl;
                        data.thumbUrl = thumbUrl;
                        data.previewUrl = previewUrl;
                        int width = data.width;
                        int height = data.height;
                        float columnWidth = activity.columnWidth;
                        data.width = (int) columnWidth;
                        // Same sizing as the other branches: width takes the column width and
                        // height scales by columnWidth / storedWidth.
                        data.height = (int) (columnWidth / width * height);
                     }

                     photos.add(data);
                  }
               }

               activity.progressLayout.setVisibility(View.GONE);
               view.setVisibility(View.GONE);
               PhotoAdapter adapter = activity.adapter;
               switch (adapter.mode) {
                  case 0:
                     // The adapter shares the activity's photos list here too, not a copy.
                     adapter.items = photos;
                     adapter.notifyDataSetChanged();
                     return;
                  default:
                     adapter.items = photos;
                     adapter.notifyDataSetChanged();
                     return;
               }
            }

            activity.progressLayout.setVisibility(View.GONE);
            // An empty snapshot shows the Lottie view and leaves photos untouched.
            view.setVisibility(View.VISIBLE);
            return;
         }
      }
   }
}
