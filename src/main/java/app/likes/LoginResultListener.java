/*
 * Applies the outcome of a Firebase task to the LoginActivity, with the action code choosing how.
 * Code 0 loads a document's profile_photo into the profile image using Glide. Code 1 turns the
 * notification switch and the saved NOTIFICATION_ALERT flag off, and any other code turns both on.
 */
package app.likes;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import com.google.firebase.firestore.DocumentSnapshot;

public final class LoginResultListener implements OnSuccessListener {
    public final int action;
    public final LoginActivity activity;

    public LoginResultListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (action) {
            case 0:
                onSuccess((DocumentSnapshot) result);
                return;
            case 1:
                onSuccess((Void) result);
                return;
            default:
                onSuccess2((Void) result);
                return;
        }
    }

    private void onSuccess(DocumentSnapshot documentSnapshot) {
        // If the field is missing, this yields null, which is passed to load unchanged.
        String string = documentSnapshot.getString("profile_photo");
        Glide.with(activity.getApplicationContext()).load(string).into(activity.ProfileImage);
    }

    private void onSuccess(Void result) {
        // The switch and the saved preference are set together so they stay in agreement; apply
        // saves asynchronously.
        activity.notificationAlertSwitch.setChecked(false);
        activity.editor.putBoolean("NOTIFICATION_ALERT", false);
        activity.editor.apply();
    }

    private void onSuccess2(Void result) {
        activity.notificationAlertSwitch.setChecked(true);
        activity.editor.putBoolean("NOTIFICATION_ALERT", true);
        activity.editor.apply();
    }
}
