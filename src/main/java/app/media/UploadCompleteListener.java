package app.media;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;

import app.sessions.UploadDialogController;

public final class UploadCompleteListener implements OnCompleteListener {
    public final UploadDialogController uploadState;
    public final FirebaseAuth auth;

    public UploadCompleteListener(UploadDialogController uploadState, FirebaseAuth auth) {
        this.uploadState = uploadState;
        this.auth = auth;
    }

    @Override
    public final void onComplete(Task task) {
        // Uploads only when a user is signed in, otherwise a toast is shown.
        if (auth.getCurrentUser() != null) {
            StorageReference reference =
                    uploadState.storageRef.child(uploadState.file.getName());
            Uri fromFile = Uri.fromFile(uploadState.file);
            UploadTask taskImpl = reference.putFile(fromFile); // start upload task
            // Once stored, the file's download URL goes to the post document.
            taskImpl.continueWithTask(upload -> reference.getDownloadUrl()).
                    addOnCompleteListener(urlTask -> uploadState.savePost(urlTask, this)).addOnCanceledListener(() ->
                            uploadState.taskHandler.showToastAndDismiss(uploadState.activity.getString(R.string.upload_cancelled)));

            UploadProgressListener uploadProgressListener = new UploadProgressListener(this);
            taskImpl.addOnProgressListener(uploadProgressListener);
            // The local copy is deleted once the upload has finished with it.
            taskImpl.addOnCompleteListener(upload -> {
                if (uploadState.file.exists()) // delete file
                    uploadState.file.delete();
            });
        } else {
            uploadState.taskHandler.showToastAndDismiss("Firebase User Can't " +
                    "be Null");
            if (uploadState.file.exists()) // delete file
                uploadState.file.delete();
        }
    }
}
