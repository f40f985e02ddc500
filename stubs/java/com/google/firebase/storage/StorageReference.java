/*
 * Stand-in for Firebase Storage (StorageReference): one object path of the local file store.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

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

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, bucket, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, bucket, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return bucket;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putFile(Uri uri) {
        if (uri == null) throw new IllegalArgumentException("uri cannot be null");
        return upload(() -> storage.context.getContentResolver().openInputStream(uri), lengthOf(uri));
    }

    public UploadTask putBytes(byte[] bytes) {
        if (bytes == null) throw new IllegalArgumentException("bytes cannot be null");
        return upload(() -> new ByteArrayInputStream(bytes), bytes.length);
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        FirebaseStorage.WORKER.execute(() -> {
            File file = file();
            if (file.isFile()) UploadTask.post(() -> source.setResult(Uri.fromFile(file)));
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

    private UploadTask upload(UploadTask.Source input, long totalBytes) {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root of the bucket");
        UploadTask task = new UploadTask(this, input, totalBytes);
        FirebaseStorage.WORKER.execute(task::run);
        return task;
    }

    private long lengthOf(Uri uri) {
        try (android.content.res.AssetFileDescriptor descriptor = storage.context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null ? -1 : descriptor.getLength();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
