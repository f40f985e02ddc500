/*
 * Runs a like or unlike as a background task. toggleLike decides the direction from the local
 * PhotoData and sends two Firestore updates: the likesCount counter and the users_liked array.
 * onPostExecute hands the returned direction to applyLike. applyLike re-reads the document into
 * LikeResultListener, schedules a follow-up action on the main thread after 500 ms and clears the
 * controller's runningTask.
 */
package app.likes2;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseUser;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import app.tasks.TaskRunnable;

import app.callbacks.ActionRunnable;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import app.listeners.CodedFailureListener;
import app.upload.PhotoUploadController;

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

    public final void applyLike(Object result) {
        Boolean liked = (Boolean) result;
        try {
            // The get is asynchronous, so the listener runs later. A failed read goes to the coded
            // failure listener and leaves the list unchanged.
            this.store.get().addOnSuccessListener(new LikeResultListener(this, this.categoryName, liked, this.photo, this.index)).addOnFailureListener(new CodedFailureListener(19));
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 11), 500L);
            // The task is cleared as soon as the work is scheduled, before the read or the delayed
            // action has run.
            this.manager.runningTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Boolean toggleLike() {
        PhotoData photoData = this.photo;
        // Like when the current user is not yet in the list, otherwise unlike.
        boolean shouldLike = photoData.getUsersLiked() == null || !photoData.getUsersLiked().contains(((FirebaseUser) this.manager.currentUser).getUid());
        PhotoUploadController photoUploadController = this.manager;
        photoUploadController.getClass();
        DocumentReference document = this.store;
        if (shouldLike) {
            // The counter and the array are written by two separate update calls, not one atomic
            // write, each with its own success and failure codes.
            document.update("likesCount", FieldValue.increment(1L)).addOnSuccessListener(new CodedFailureListener(9)).addOnFailureListener(new CodedFailureListener(15));
            document.update("users_liked", FieldValue.arrayUnion(((FirebaseUser) photoUploadController.currentUser).getUid())).addOnSuccessListener(new CodedFailureListener(10)).addOnFailureListener(new CodedFailureListener(16));
        } else {
            document.update("likesCount", FieldValue.increment(-1L)).addOnSuccessListener(new CodedFailureListener(11)).addOnFailureListener(new CodedFailureListener(17));
            document.update("users_liked", FieldValue.arrayRemove(((FirebaseUser) photoUploadController.currentUser).getUid())).addOnSuccessListener(new CodedFailureListener(12)).addOnFailureListener(new CodedFailureListener(18));
        }
        // true means a like was sent and false an unlike; applyLike receives this value as its
        // result.
        return shouldLike;
    }

    @Override
    public final Boolean doInBackground() {
        return toggleLike();
    }

    @Override
    public final void onPostExecute(Object result) {
        applyLike(result);
    }
}
