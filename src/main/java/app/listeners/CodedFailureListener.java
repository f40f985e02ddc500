package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs the outcome of a Firestore write or read that needs no further handling; code tells the
 * calls apart in the log.
 */
public final class CodedFailureListener implements OnSuccessListener<Object>, OnFailureListener {
    public final int code;

    public CodedFailureListener(int code) {
        this.code = code;
    }

    @Override
    public final void onSuccess(Object result) {
        Log.d("FirestoreTask", "task " + code + " succeeded");
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("FirestoreTask", "task " + code + " failed", e);
    }
}
