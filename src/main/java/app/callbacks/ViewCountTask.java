package app.callbacks;

import android.view.View;

import com.google.firebase.auth.internal.zzac;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import app.handlers.CountFailureListener;
import app.listeners.CountSuccessListener;
import app.sessions.ConfigDispatcher;
import app.tasks.TaskRunnable;

import java.util.Arrays;

/**
 * A view is recorded at most once per user. recordView writes only when the current user id is
 * absent from the viewers list.
 */
public final class ViewCountTask extends TaskRunnable {
  public final MultiViewAdapter presenter;

  public final PhotoData photo;
  public final h9.i_2 viewsRef;
  public final int position;


  public ViewCountTask(MultiViewAdapter multiViewAdapter, PhotoData photoData, h9.i_2 documentReference, int position) {
    this.presenter = multiViewAdapter;
    this.photo = photoData;
    this.viewsRef = documentReference;
    this.position = position;
  }

  @Override
  public Boolean recordView() {
    boolean isId = false;
    // A null viewers list counts as not yet viewed.
    if (photo.getViewers() == null || !photo.getViewers().contains(((zzac) ((SelectedUserActivity) presenter.host).currentUser).b.a)) {
      h9.i_2 viewsRef = this.viewsRef;
      MultiViewAdapter multiViewAdapter = this.presenter;
      try {
        // Two independent writes, to viewsCount and users_viewed, each with its own listeners. One
        // can succeed while the other fails.
        viewsRef.e(h9.t_2.b(1L), "viewsCount").addOnSuccessListener(new CountSuccessListener(1)).addOnFailureListener(new CountFailureListener(2));
        Object[] viewers = {((zzac) ((SelectedUserActivity) multiViewAdapter.host).currentUser).b.a};
        viewsRef.e(new h9.p_2(Arrays.asList(viewers)), "users_viewed").addOnSuccessListener(new CountSuccessListener(2)).addOnFailureListener(new CountFailureListener(3));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Returns true once the writes were started, even if starting them threw.
      isId = true;
    }
    return isId;
  }

  @Override
  public void onCheckComplete(Object o) {
    // When recordView returned true, the document is read back so that PhotoActionSuccessListener
    // (action 0) can refresh the row's counts.
    var b = (boolean) o;
    var task = this;
    var multiViewAdapter = this.presenter;

    try {
      if (b) {
        task.viewsRef.b().addOnSuccessListener(new PhotoActionSuccessListener(task,task.photo, task.position,0)).addOnFailureListener(new CountFailureListener(4));
      }
      SelectedUserActivity host = (SelectedUserActivity) multiViewAdapter.host;
      host.progressLayout.setVisibility(View.GONE);

      new ConfigDispatcher(host.resultLauncher, host.weakActivity.get(),
              task.photo, host.dripsCategories, host.bgCategories, host.photoFrameCategories);
      // context is cleared only after the dispatcher has been constructed.
      multiViewAdapter.context = null;

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
