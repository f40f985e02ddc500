/*
 * Serves as both the Google sign-in result callback and the permission callback for the account
 * screen. A successful sign-in passes the account's ID token to the activity's fragment through
 * setToken, and any other outcome shows a login_failed toast. A notification grant writes an
 * enabled notification setting for the current user, while the storage, microphone and denial
 * callbacks do nothing.
 */
package app.likes;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import app.listeners.CodedFailureListener;
import app.permission.PermissionCallback;
import app.permission.PermissionType;

// Handles the Google sign-in result and enables notification alerts once permission is granted.
public final class LoginResultHandler implements ActivityResultCallback<ActivityResult>, PermissionCallback {

    /**
     * Every callback works on this activity, reading its fragment, firestore and currentUser.
     */
    public final LoginActivity loginActivity;


    // constructor
    public LoginResultHandler(LoginActivity activity) {
        this.loginActivity = activity;
    }

    public final void a(Object result_obj) {
        ActivityResult logging_in_result = (ActivityResult) result_obj;
        LoginActivity activity = loginActivity;
        String failed_message;
        // -1 is Activity.RESULT_OK; a cancelled or failed sign-in screen goes straight to the
        // plain failure toast.
        if (logging_in_result.getResultCode() == -1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(logging_in_result.getData());
            try {
                // getResult(ApiException.class) rethrows the task's ApiException, so a rejected
                // sign-in lands in the catch with its details appended to the message.
                GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
                activity.fragment.setToken(account.getIdToken());
                return;
            } catch (ApiException e) {
                failed_message = activity.getString(R.string.login_failed) + e;
            }
        } else {
            failed_message = activity.getString(R.string.login_failed);
        }
        Toast.makeText(activity, failed_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPermissionGranted() {
        LoginActivity activity = loginActivity;
        try {
            // on switch checked...
            java.util.HashMap<String, Object> alertSettings = new java.util.HashMap<>();
            String countryString = "send_notification";
            // The value is the string "true", mirroring the string "false" that LoginClickListener
            // mode 8 writes, and set() replaces the document's fields.
            String countryName = "true";
            alertSettings.put(countryString, countryName);
            // The document is keyed by the current user's id, so currentUser must be non-null.
            // Any exception is printed and swallowed.
            activity.firestore.collection("notification_alerts").document(activity.currentUser.getUid()).set(alertSettings).addOnSuccessListener(new LoginResultListener(activity, 2)).addOnFailureListener(new CodedFailureListener(8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNotificationGranted() {
        // A notification grant takes the same path as the general grant.
        onPermissionGranted();
    }

    @Override
    public final void onStorageGranted() {
    }

    @Override
    public final void onMicrophoneGranted() {
    }

    @Override
    public final void onPermissionDenied(PermissionType type) {
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        a(result);
    }
}
