/*
 * Chains the later steps of removing a like that LikeClickListener starts once likesCount has been
 * decremented. An instance with mode 0 removes the current user's id from users_liked on the same
 * document and registers a mode 1 instance as that update's success listener. The mode 1 instance
 * re-reads the document and hands the result to PhotoActionSuccessListener with code 2.
 */
package app.likes;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import app.callbacks.PhotoActionSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

// Mode 0 runs after the like count update and removes the user from users_liked; mode 1 then fetches the document and passes the result on.
public final class ActionSuccessListener implements OnSuccessListener {
    public final int mode;
    public final PhotoAdapter adapter;
    public final DocumentReference userDoc;
    public final PhotoData photo;
    public final int position;

    public ActionSuccessListener(PhotoAdapter adapter, DocumentReference userDoc, PhotoData photo, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.userDoc = userDoc;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        if (mode != 0) {
            Task<?> fetchTask = userDoc.get();
            fetchTask.addOnSuccessListener(new PhotoActionSuccessListener(adapter, photo, position, 2));
        } else {
            // If this update fails, HideProgressListener code 1 only hides the Likes progress
            // view, and the earlier decrement of likesCount stays in place.
            userDoc.update("users_liked", FieldValue.arrayRemove(adapter.user.getUid())).addOnSuccessListener(new ActionSuccessListener(adapter, userDoc, photo, position, 1)).addOnFailureListener(new HideProgressListener(adapter, 1));
        }
    }
}
