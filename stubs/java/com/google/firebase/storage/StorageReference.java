/*
 * Stand-in for Firebase Storage (StorageReference): one object path of the local file store.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.util.UUID;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    static String clean(String path) {
        if (path == null) return "";
        return path.replaceAll("/{2,}", "/").replaceAll("^/+|/+$", "");
    }

    public StorageReference child(String pathString) {
        String child = clean(pathString);
        if (child.isEmpty()) throw new IllegalArgumentException("childName cannot be null or empty");
        return new StorageReference(storage, bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putFile(Uri uri) {
        if (uri == null) throw new IllegalArgumentException("uri cannot be null");
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root of the bucket");
        UploadTask task = new UploadTask(this, storage.context.getContentResolver(), uri);
        // started from the main thread's queue, after the caller has added its listeners
        TaskExecutors.MAIN_THREAD.execute(() -> FirebaseStorage.WORKER.execute(task::run));
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        FirebaseStorage.WORKER.execute(() -> {
            File file = file();
            Uri url = new Uri.Builder().scheme("https").authority(DownloadServer.HOST)
                    .encodedPath("/v0/b/" + bucket + "/o/" + Uri.encode(path)).appendQueryParameter("alt", "media")
                    .appendQueryParameter("token", UUID.nameUUIDFromBytes(toString().getBytes()).toString()).build();
            if (file.isFile()) UploadTask.post(() -> source.setResult(url));
            else UploadTask.post(() -> source.setException(StorageException.notFound()));
        });
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseStorage.WORKER.execute(() -> {
            if (file().delete()) UploadTask.post(() -> source.setResult(null));
            else UploadTask.post(() -> source.setException(StorageException.notFound()));
        });
        return source.getTask();
    }

    File file() {
        return new File(new File(storage.rootFolder(), bucket), path);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
