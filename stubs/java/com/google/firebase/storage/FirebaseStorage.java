/*
 * Stand-in for Firebase Storage (FirebaseStorage): a file store in the app's files folder
 * (files/firebase-storage/<bucket>/<path>) in place of the Cloud Storage bucket. Download URLs
 * are file URLs of the stored files; one given out in an earlier start, when the files folder was
 * elsewhere, still names its object.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    final Context context;
    private final String bucket;

    private FirebaseStorage(Context context) {
        this.context = context;
        this.bucket = context.getPackageName() + ".appspot.com";
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, bucket, "");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        try {
            if (scheme.equals("gs") && uri.getAuthority() != null) {
                return new StorageReference(this, uri.getAuthority(), StorageReference.clean(uri.getPath()));
            }
            if (scheme.startsWith("http")) {
                String path = uri.getEncodedPath();
                int objects = path == null ? -1 : path.indexOf("/o/");
                if (path != null && path.startsWith("/v0/b/") && objects > 0) {
                    String bucketName = path.substring("/v0/b/".length(), objects);
                    String object = URLDecoder.decode(path.substring(objects + 3), StandardCharsets.UTF_8.name());
                    return new StorageReference(this, bucketName, StorageReference.clean(object));
                }
            }
            if (scheme.equals("file") && uri.getPath() != null) {
                // also a URL given out in an earlier start, whose files folder was elsewhere
                String root = "/" + rootFolder().getParentFile().getName() + "/" + rootFolder().getName() + "/";
                String path = new File(uri.getPath()).getAbsolutePath();
                if (path.contains(root)) {
                    String rest = path.substring(path.indexOf(root) + root.length());
                    int slash = rest.indexOf('/');
                    if (slash > 0) return new StorageReference(this, rest.substring(0, slash), StorageReference.clean(rest.substring(slash)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.", e);
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    File rootFolder() {
        return new File(context.getFilesDir(), "firebase-storage");
    }
}
