package app.media;

/**
 * Holds the UploadCompleteListener it was created for, and is attached to the upload task.
 */
public final class UploadProgressListener {

    public final UploadCompleteListener listener;

    public UploadProgressListener(UploadCompleteListener listener) {
        this.listener = listener;
    }
}
