package app.media;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.u;

import java.io.File;

import listeners.CompletionRelay;

public final class UploadCompleteListener implements OnCompleteListener {
    public final androidx.fragment.app.f_2 uploadState;
    public final FirebaseAuth auth;

    public UploadCompleteListener(androidx.fragment.app.f_2 uploadState, FirebaseAuth auth) {
        this.uploadState = uploadState;
        this.auth = auth;
    }

    @Override
    public final void onComplete(Task task) {
        // Uploads only when auth.f is non-null, otherwise a toast is shown.
        if (auth.f != null) {
            com.google.firebase.storage.h_2 reference =
                    ((com.google.firebase.storage.h_2) uploadState.d).a(((File) uploadState.e).getName());
            Uri fromFile = Uri.fromFile((File) uploadState.e);
            app.storage2.CollageUtils.checkArgumentWithMessage(fromFile != null, "uri cannot be null");
            com.google.firebase.storage.p_2 taskImpl = new u(reference, fromFile); // start upload task
            if (taskImpl.i(2)) {
                androidx.activity.d_2 drainStateRunnable = new androidx.activity.d_2(taskImpl, 27);
                com.bumptech.glide.c_2.e.execute(drainStateRunnable);
            }
            // Completion and cancellation are relayed back to this listener.
            taskImpl.a(null, new callbacks.IndexedCallback(reference, 29)).
                    addOnCompleteListener(new CompletionRelay(this, 3)).addOnCanceledListener(new com.google.firebase.storage.n_2(this, 2));

            UploadProgressListener uploadProgressListener = new UploadProgressListener(this);
            taskImpl.f.a(null, null, uploadProgressListener);
        } else {
            ((app.sessions.MultiTaskHandler) uploadState.f_3).showToastAndDismiss("Firebase User Can't " +
                    "be Null");
        }
        // The local file is deleted in both branches, whether or not an upload was started.
        if (((File) uploadState.e).exists()) // delete file
            ((File) uploadState.e).delete();
    }
}
