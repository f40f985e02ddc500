package app.media;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import app.dispatch2.CallbackDispatcher;

/**
 * Holds the UploadCompleteListener it was created for, and is attached to the upload task. Each
 * progress snapshot is shown by CallbackDispatcher kind 17.
 */
public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {

    public final UploadCompleteListener listener;

    public UploadProgressListener(UploadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot snapshot) {
        new CallbackDispatcher(17).d(this, snapshot);
    }
}
