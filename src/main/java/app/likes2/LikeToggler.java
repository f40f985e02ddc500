package app.likes2;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzac;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import async.TaskRunnable;

import app.callbacks.ActionRunnable;

import firestore.ArrayRemove;
import firestore.ArrayUnion;
import firestore.DocumentReference;
import firestore.FieldValue;

import handlers.FailureCallback;

import java.util.Arrays;

import listeners.SuccessCallback;

import upload.PhotoUploadController;

/**
 * Toggles the current user's like on one photo document: toggleLike issues the writes, and
 * applyLike reads the document back.
 */
public final class LikeToggler extends TaskRunnable {
    public final String categoryName;
    public final int index;
    public final PhotoUploadController manager;
    public final PhotoData photo;
    public final DocumentReference store;

    public LikeToggler(PhotoUploadController photoUploadController, PhotoData photoData, DocumentReference documentReference, String categoryName, int index) {
        this.manager = photoUploadController;
        this.photo = photoData;
        this.store = documentReference;
        this.categoryName = categoryName;
        this.index = index;
    }

    @Override
    public final void applyLike(Object result) {
        Boolean liked = (Boolean) result;
        try {
            this.store.get().addOnSuccessListener(new LikeResultListener(this, this.categoryName, liked, this.photo, this.index)).addOnFailureListener(new FailureCallback(19));
            // Runs the ActionRunnable on the main thread 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 11), 500L);
            // Skipped when an earlier line throws, so runningTask then stays set.
            this.manager.runningTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Boolean toggleLike() {
        PhotoData photoData = this.photo;
        // Like when the current user is not yet in the list, otherwise unlike.
        boolean shouldLike = photoData.getUsersLiked() == null || !photoData.getUsersLiked().contains(((zzac) ((FirebaseUser) this.manager.currentUser)).b.a);
        PhotoUploadController photoUploadController = this.manager;
        photoUploadController.getClass();
        DocumentReference document = this.store;
        if (shouldLike) {
            // Writes a relative change of +1 instead of a computed total.
            document.update(FieldValue.increment(1L), "likesCount").addOnSuccessListener(new SuccessCallback(9)).addOnFailureListener(new FailureCallback(15));
            document.update(new ArrayUnion(Arrays.asList(((zzac) ((FirebaseUser) photoUploadController.currentUser)).b.a)), "users_liked").addOnSuccessListener(new SuccessCallback(10)).addOnFailureListener(new FailureCallback(16));
        } else {
            document.update(FieldValue.increment(-1L), "likesCount").addOnSuccessListener(new SuccessCallback(11)).addOnFailureListener(new FailureCallback(17));
            document.update(new ArrayRemove(Arrays.asList(((zzac) ((FirebaseUser) photoUploadController.currentUser)).b.a)), "users_liked").addOnSuccessListener(new SuccessCallback(12)).addOnFailureListener(new FailureCallback(18));
        }
        return shouldLike;
    }
}
