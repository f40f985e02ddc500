package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velradex.neonbackgroundchanger.drip.R;

import java.util.HashMap;

import app.listeners.CodedFailureListener;
import app.media.OnSuccessDispatcher;
import app.notifications.NotificationSender;
import login.LoginFailureCallback;

/**
 * Google sign-in for the profile, home and share screens: opens the account picker, then signs in
 * to Firebase with the account's ID token and reports the outcome to the callback.
 */
public final class SignInHelper {
    public final Context context;
    public final LoginFailureCallback callback;
    public final FirebaseAuth auth;
    // Editor of the NOTIFICATION_ALERT preferences, switched on after a sign-in.
    public final SharedPreferences.Editor prefsEditor;

    public SignInHelper(Context context, LoginFailureCallback callback) {
        this.context = context;
        this.callback = callback;
        this.auth = FirebaseAuth.getInstance();
        this.prefsEditor = context.getSharedPreferences("NOTIFICATION_ALERT", Context.MODE_PRIVATE).edit();
    }

    // The chosen account comes back to the launcher's callback, which passes its ID token to setToken.
    public final void launchSignIn(ActivityResultLauncher<Intent> launcher) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(context, options);
        launcher.launch(client.getSignInIntent());
    }

    public final void setToken(String idToken) {
        // Kept for the screens that sign in again with it later (comments).
        context.getSharedPreferences("RatePreference", Context.MODE_PRIVATE).edit()
                .putString("google_sign_in_token", idToken).apply();
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        auth.signInWithCredential(credential).addOnCompleteListener(task -> {
            FirebaseUser user = auth.getCurrentUser();
            if (task.isSuccessful() && user != null) {
                saveProfile(user);
                callback.LoginSucceeded();
            } else {
                callback.LoginFailed();
            }
        });
    }

    // Profile photo, messaging token and notification switch of the signed-in user.
    public final void saveProfile(FirebaseUser user) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Uri photoUrl = user.getPhotoUrl();
        if (photoUrl != null) {
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("profile_photo", photoUrl.toString());
            firestore.collection("profileData").document(user.getUid()).set(profile)
                    .addOnFailureListener(new CodedFailureListener(13));
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(NotificationSender::saveToken);
        HashMap<String, Object> alerts = new HashMap<>();
        alerts.put("send_notification", "true");
        firestore.collection("notification_alerts").document(user.getUid()).set(alerts)
                .addOnSuccessListener(new OnSuccessDispatcher(this, 5))
                .addOnFailureListener(new CodedFailureListener(14));
    }
}
