/*
 * Stand-in for Firebase Storage (UploadTask): copies the data into the local file store in
 * chunks, reporting progress after each chunk, then completes with the stored object's
 * metadata.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 256 * 1024;

    interface Source {
        InputStream open() throws Exception;
    }

    private final StorageReference reference;
    private final Source input;
    private volatile long totalBytes;
    private volatile long bytesTransferred;
    private volatile StorageMetadata metadata;
    private volatile Exception error;

    UploadTask(StorageReference reference, Source input, long totalBytes) {
        this.reference = reference;
        this.input = input;
        this.totalBytes = totalBytes;
    }

    static void post(Runnable runnable) {
        TaskExecutors.MAIN_THREAD.execute(runnable);
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot(this, bytesTransferred, totalBytes, metadata, error);
    }

    void run() {
        File target = reference.file();
        File partial = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = input.open(); OutputStream out = new FileOutputStream(partial)) {
                if (in == null) throw new FileNotFoundException("No content to upload");
                byte[] buffer = new byte[CHUNK];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelRequested) throw new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.", null);
                    out.write(buffer, 0, read);
                    bytesTransferred += read;
                    reportProgress(getSnapshot());
                }
            }
            if (cancelRequested) throw new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.", null);
            if (!partial.renameTo(target)) {
                target.delete();
                if (!partial.renameTo(target)) throw new java.io.IOException("Could not store " + target);
            }
            totalBytes = bytesTransferred;
            metadata = new StorageMetadata(reference, bytesTransferred);
            finish(getSnapshot());
        } catch (Exception e) {
            partial.delete();
            error = e instanceof StorageException ? e : new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e);
            fail(error);
        }
    }

    public static class TaskSnapshot {
        private final UploadTask task;
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;
        private final Exception error;

        TaskSnapshot(UploadTask task, long bytesTransferred, long totalByteCount, StorageMetadata metadata, Exception error) {
            this.task = task;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
            this.error = error;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return task.reference;
        }

        public UploadTask getTask() {
            return task;
        }

        public Exception getError() {
            return error;
        }
    }
}
