/*
 * Stand-in for Firebase Storage (FirebaseStorage): a file store in the app's files folder
 * (files/firebase-storage/<bucket>/<path>) in place of the Cloud Storage bucket. Download URLs
 * are Storage's https URLs, answered by DownloadServer.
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

    FirebaseStorage(Context context) {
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

    /**
     * Any bucket named in the URL is accepted and gets its own folder under rootFolder, whereas
     * Firebase's FirebaseStorage throws IllegalArgumentException when the URL's bucket differs
     * from the instance's own bucket.
     */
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
        } catch (Exception e) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.", e);
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    File rootFolder() {
        return new File(context.getFilesDir(), "firebase-storage");
    }
}
