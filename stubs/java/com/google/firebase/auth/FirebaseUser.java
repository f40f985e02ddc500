/*
 * Stand-in for Firebase Auth (FirebaseUser): the signed-in user, as the Auth stand-in keeps it.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** An unsigned ID token naming this user, fresh on every call (nothing checks its signature). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored; each token lasts an hour and names Google as the sign-in
        // provider.
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(() -> {
            try {
                long now = System.currentTimeMillis() / 1000;
                JSONObject claims = new JSONObject().put("sub", uid).put("user_id", uid).put("email", email)
                        .put("name", displayName).put("iat", now).put("exp", now + 3600)
                        .put("firebase", new JSONObject().put("sign_in_provider", GoogleAuthProvider.PROVIDER_ID));
                source.setResult(new GetTokenResult(encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + "."));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Deletes the account: the user is signed out and can't be used any more. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().deleteUser(this);
    }
}
