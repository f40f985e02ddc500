/*
 * Stand-in for Firebase Storage (UploadTask): copies the file into the local file store in
 * chunks, reporting progress after each chunk, then completes.
 */
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 256 * 1024;

    private final StorageReference reference;
    private final ContentResolver resolver;
    private final Uri source;
    private long totalBytes = -1;
    private long bytesTransferred;

    UploadTask(StorageReference reference, ContentResolver resolver, Uri source) {
        this.reference = reference;
        this.resolver = resolver;
        this.source = source;
    }

    static void post(Runnable runnable) {
        TaskExecutors.MAIN_THREAD.execute(runnable);
    }

    void run() {
        File target = reference.file();
        // Unlike Firebase Storage, which sends the bytes to a server, this stub writes them to a
        // sibling .part file and renames it onto reference.file() only after the last chunk, so an
        // error while copying leaves any existing target file as it was.
        File partial = new File(target.getPath() + ".part");
        try {
            try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(source, "r")) {
                if (descriptor != null) totalBytes = descriptor.getLength();
            } catch (IOException | RuntimeException e) {
                totalBytes = -1;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = resolver.openInputStream(source); OutputStream out = new FileOutputStream(partial)) {
                if (in == null) throw new FileNotFoundException("No content to upload");
                byte[] buffer = new byte[CHUNK];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesTransferred += read;
                    reportProgress(new TaskSnapshot(bytesTransferred, totalBytes));
                }
            }
            if (!partial.renameTo(target)) {
                target.delete();
                if (!partial.renameTo(target)) throw new IOException("Could not store " + target);
            }
            finish(new TaskSnapshot(bytesTransferred, bytesTransferred));
        } catch (Exception e) {
            partial.delete();
            fail(new StorageException("An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
