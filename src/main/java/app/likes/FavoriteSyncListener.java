/*
 * Turns each document of a Firestore query result into writes against the users collection,
 * addressed by that document's id. The action code fixed at construction picks one of three
 * handlers in onSuccess(Object); none of them checks or waits for the writes it starts, so
 * failures go unnoticed and completion order is unknown. Codes 0 and 1 read the signed-in user's
 * uid from the activity each time a document is handled.
 */
package app.likes;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

/**
 * Handles query results by action code while an account is deleted. Code 0 removes the current
 * user id from each matched post's users_favorite, code 1 from users_liked, and other codes delete
 * each of the user's posts with its stored picture.
 */
public final class FavoriteSyncListener implements OnSuccessListener {
    /**
     * Selects the handler: 0 for favorites, 1 for likes, any other value for deleting posts.
     */
    public final int action;
    public final LoginActivity activity;
    public final FirebaseFirestore firestore;

    public FavoriteSyncListener(LoginActivity activity, FirebaseFirestore firestore, int action) {
        this.action = action;
        this.activity = activity;
        this.firestore = firestore;
    }

    @Override
    public final void onSuccess(Object result) {
        // The raw result is cast to QuerySnapshot on every branch, so this listener must only be
        // attached to query tasks.
        switch (action) {
            case 0:
                onSuccess((QuerySnapshot) result);
                return;
            case 1:
                onSuccess2((QuerySnapshot) result);
                return;
            default:
                onSuccess3((QuerySnapshot) result);
                return;
        }
    }

    private void onSuccess(QuerySnapshot querySnapshot) {
        // An empty result does nothing.
        if (querySnapshot.size() > 0) {
            for (QueryDocumentSnapshot snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    // One write per matching post.
                    DocumentReference reference = firestore.collection("users").document(id);
                    // arrayRemove drops every occurrence of the uid; if it is absent, the array is
                    // left unchanged.
                    reference.update("users_favorite", FieldValue.arrayRemove(activity.currentUser.getUid()));
                }
            }
        }
    }

    private void onSuccess2(QuerySnapshot querySnapshot) {
        if (querySnapshot.size() > 0) {
            for (QueryDocumentSnapshot snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    DocumentReference reference = firestore.collection("users").document(id);
                    // Same as the favorites handler, but clears the uid from users_liked instead.
                    reference.update("users_liked", FieldValue.arrayRemove(activity.currentUser.getUid()));
                }
            }
        }
    }

    private void onSuccess3(QuerySnapshot querySnapshot) {
        if (querySnapshot.size() > 0) {
            for (QueryDocumentSnapshot snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    // The stored picture's location comes from the activity's mapping of this
                    // snapshot.
                    PhotoData photoData = activity.resolveCategoryData(snapshot, id);
                    FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
                    // An empty or null location means there is no file to remove.
                    String location = photoData.getStorageUrl();
                    // A post without a stored picture only loses its document.
                    if (!TextUtils.isEmpty(location)) {
                        StorageReference gcsReference = firebaseStorage.getReferenceFromUrl(location);
                        // Neither deletion is waited for.
                        gcsReference.delete();
                    }
                    // The document is deleted even if removing the picture fails.
                    firestore.collection("users").document(id).delete();
                }
            }
        }
    }

}
