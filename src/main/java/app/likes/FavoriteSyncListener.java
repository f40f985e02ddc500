package app.likes;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.zzac;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import documents.DocumentRef;
import documents.ListUnion;
import documents.QueryResult;
import documents.SnapshotDocument;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.storage2.CollageUtils;

/**
 * Handles query results by action code. Code 0 writes the current user id into each matched
 * owner's users_favorite, code 1 into users_liked, and other codes resolve each photo's storage
 * location.
 */
public final class FavoriteSyncListener implements OnSuccessListener {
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
        switch (action) {
            case 0:
                onSuccess((QueryResult) result);
                return;
            case 1:
                onSuccess2((QueryResult) result);
                return;
            default:
                onSuccess3((QueryResult) result);
                return;
        }
    }

    private void onSuccess(QueryResult querySnapshot) {
        // An empty result does nothing, and documents with a null id are skipped.
        if (querySnapshot.size() > 0) {
            for (SnapshotDocument snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    PhotoData photoData = activity.resolveCategoryData(snapshot, id);
                    // One write per matching document. Several photos from the same owner send
                    // several updates to the same users document.
                    DocumentRef reference = firestore.a("users").document(photoData.getUserId());
                    // The update value is a one-element list holding the current user's id.
                    Object[] newArray = new Object[]{(((zzac) activity.currentUser).b.a)};
                    reference.updateField(new ListUnion(Arrays.asList(newArray)), "users_favorite");
                }
            }
        }
    }

    private void onSuccess2(QueryResult querySnapshot) {
        if (querySnapshot.size() > 0) {
            for (SnapshotDocument snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    PhotoData photoData = activity.resolveCategoryData(snapshot, id);
                    DocumentRef reference = firestore.a("users").document(photoData.getUserId());
                    ListUnion fieldUpdater = new ListUnion(Arrays.asList(((zzac) activity.currentUser).b.a));
                    reference.updateField(fieldUpdater, "users_liked");
                }
            }
        }
    }

    private void onSuccess3(QueryResult querySnapshot) {
        if (querySnapshot.size() > 0) {
            for (SnapshotDocument snapshot : querySnapshot) {
                String id = (String) snapshot.getId();
                if (id != null) {
                    PhotoData photoData = activity.resolveCategoryData(snapshot, id);
                    com.google.firebase.storage.d_2 firebaseStorage = com.google.firebase.storage.d_2.c();
                    String location = photoData.getStorageUrl();
                    // A null or empty storage URL throws IllegalArgumentException here. Nothing in
                    // this listener catches it, so it ends the loop.
                    CollageUtils.checkArgumentWithMessage(!TextUtils.isEmpty(location), "location must not be null or empty");
                    String lowerCase = location.toLowerCase();
                    if (lowerCase.startsWith("gs://") || lowerCase.startsWith("https://") || lowerCase.startsWith("http://")) {
                        com.google.firebase.storage.h_2 gcsReference;
                        try {
                            // keeps the UnsupportedEncodingException handler reachable
                            if (false) {
                                throw (UnsupportedEncodingException) null;
                            }
                            Uri uri = com.bumptech.glide.f_2.B1(location);
                            if (uri == null) {
                                throw new IllegalArgumentException("The storage Uri could not be parsed.");
                            }
                            gcsReference = firebaseStorage.f(uri);
                        } catch (UnsupportedEncodingException e) {
                            Log.e("FirebaseStorage", "Unable to parse location:".concat(location), e);
                            throw new IllegalArgumentException("The storage Uri could not be parsed.");
                        }
                        // The storage work runs on an executor. This listener returns without
                        // waiting on that task or on the users fetch.
                        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
                        com.google.firebase.storage.b_2 runnable = new com.google.firebase.storage.b_2(gcsReference, taskCompletionSource, 0);
                        com.bumptech.glide.c_2.d.execute(runnable);
                        taskCompletionSource.getTask();
                        firestore.a("users").document(photoData.getUserId()).fetch();
                    } else {
                        throw new IllegalArgumentException("The storage Uri could not be parsed.");
                    }
                }
            }
        }
    }

}
