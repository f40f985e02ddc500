/*
 * Records the current user's view of a photo in Firestore at most once per user, based on the
 * photo's local viewer list. recordView, called from doInBackground, increments viewsCount and
 * adds the user's uid to users_viewed, then returns whether it tried to. onCheckComplete, reached
 * from onPostExecute, re-reads the document only when a view was recorded. It then hides the
 * host's progress layout and passes the photo and category lists to a ConfigDispatcher.
 */
package app.callbacks;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import app.listeners.CodedFailureListener;
import app.sessions.ConfigDispatcher;
import app.tasks.TaskRunnable;

public final class ViewCountTask extends TaskRunnable {
  public final MultiViewAdapter presenter;

  public final PhotoData photo;
  public final DocumentReference viewsRef;
  public final int position;


  public ViewCountTask(MultiViewAdapter multiViewAdapter, PhotoData photoData, DocumentReference documentReference, int position) {
    this.presenter = multiViewAdapter;
    this.photo = photoData;
    this.viewsRef = documentReference;
    this.position = position;
  }

  public Boolean recordView() {
    boolean isId = false;
    // A null viewer list counts as not yet viewed.
    if (photo.getViewers() == null || !photo.getViewers().contains(((SelectedUserActivity) presenter.host).currentUser.getUid())) {
      DocumentReference viewsRef = this.viewsRef;
      MultiViewAdapter multiViewAdapter = this.presenter;
      try {
        // The increment and the arrayUnion are two separate updates, so either can succeed without
        // the other.
        viewsRef.update("viewsCount", FieldValue.increment(1L)).addOnSuccessListener(new CodedFailureListener(1)).addOnFailureListener(new CodedFailureListener(2));
        Object[] viewers = {((SelectedUserActivity) multiViewAdapter.host).currentUser.getUid()};
        viewsRef.update("users_viewed", FieldValue.arrayUnion(viewers)).addOnSuccessListener(new CodedFailureListener(2)).addOnFailureListener(new CodedFailureListener(3));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Set after the try, so the result is true even when an update call throws.
      isId = true;
    }
    return isId;
  }

  public void onCheckComplete(Object o) {
    var b = (boolean) o;
    var task = this;
    var multiViewAdapter = this.presenter;

    try {
      // The PhotoActionSuccessListener with actionId 0 uses the re-read to refresh the displayed
      // count at this position.
      if (b) {
        task.viewsRef.get().addOnSuccessListener(new PhotoActionSuccessListener(task,task.photo, task.position,0)).addOnFailureListener(new CodedFailureListener(4));
      }
      SelectedUserActivity host = (SelectedUserActivity) multiViewAdapter.host;
      host.progressLayout.setVisibility(View.GONE);

      new ConfigDispatcher(host.resultLauncher, host.weakActivity.get(),
              task.photo, host.dripsCategories, host.bgCategories, host.photoFrameCategories);
      // Clears the adapter's context once the photo has been handed on.
      multiViewAdapter.context = null;

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public Boolean doInBackground() {
    return recordView();
  }

  @Override
  public void onPostExecute(Object o) {
    onCheckComplete(o);
  }
}
