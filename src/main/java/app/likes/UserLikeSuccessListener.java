/*
 * Second step of removing a favourite: once users_favorite has lost the user's id, it re-reads the
 * same document. The result goes to PhotoActionSuccessListener with code 1, and a failed read goes
 * to HideProgressListener code 4, which hides the progress view.
 */
package app.likes;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import app.callbacks.PhotoActionSuccessListener;

// After the favorites update succeeds, fetches the document and passes the result on with the photo and its position.
public final class UserLikeSuccessListener implements OnSuccessListener {
    public final PhotoAdapter adapter;
    public final DocumentReference userDoc;
    public final PhotoData photo;
    public final int position;

    public UserLikeSuccessListener(PhotoAdapter adapter, DocumentReference userDoc, PhotoData photo, int position) {
        this.adapter = adapter;
        this.userDoc = userDoc;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        // This listener itself, not the adapter, is passed as the first argument, unlike
        // ActionSuccessListener, which passes the adapter.
        userDoc.get().addOnSuccessListener(new PhotoActionSuccessListener(this, photo, position, 1)).addOnFailureListener(new HideProgressListener(adapter, 4));
    }
}
