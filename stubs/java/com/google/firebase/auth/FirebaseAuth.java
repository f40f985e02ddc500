/*
 * Stand-in for Firebase Auth (FirebaseAuth): signs in with a Google credential by reading the
 * claims of its ID token (as issued by the Google Sign-In stand-in), keeps the current user in
 * the app's preferences across starts, signs out and deletes. No server is asked.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Keeps one user in private preferences and restores it when the instance is first made; unlike
 * the real SDK it has no auth-state listeners and takes only Google credentials.
 */
public class FirebaseAuth {
    private static final String PREFS = "com.google.firebase.auth";
    private static FirebaseAuth instance;
    private final SharedPreferences prefs;
    private FirebaseUser currentUser;

    private FirebaseAuth(Context context) {
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("uid")) {
            String photo = prefs.getString("photoUrl", null);
            currentUser = new FirebaseUser(prefs.getString("uid", null), prefs.getString("displayName", null),
                    prefs.getString("email", null), photo == null ? null : Uri.parse(photo));
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(() -> {
            try {
                // Any other credential type fails this cast and ends as ERROR_INVALID_CREDENTIAL,
                // where the real SDK accepts other providers.
                FirebaseUser user = userFromToken(((GoogleAuthCredential) credential).idToken);
                setCurrentUser(user);
                source.setResult(() -> user);
            } catch (Exception e) {
                source.setException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired. " + e.getMessage()));
            }
        });
        return source.getTask();
    }

    public void signOut() {
        setCurrentUser(null);
    }

    Task<Void> deleteUser(FirebaseUser user) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(() -> {
            synchronized (this) {
                if (currentUser != null && currentUser.getUid().equals(user.getUid())) setCurrentUser(null);
            }
            // Always succeeds, whereas the real SDK asks the server and can fail, for instance
            // after an old sign-in.
            source.setResult(null);
        });
        return source.getTask();
    }

    private synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (user != null) {
            editor.putString("uid", user.getUid())
                    .putString("displayName", user.getDisplayName())
                    .putString("email", user.getEmail())
                    .putString("photoUrl", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        }
        editor.apply();
    }

    /** Reads the claims of an ID token; the user id is derived from the Google account id. */
    private static FirebaseUser userFromToken(String idToken) throws Exception {
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) throw new IllegalArgumentException("not a JWT");
        JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        String subject = claims.getString("sub");
        String picture = claims.optString("picture", null);
        return new FirebaseUser(uidFor(subject), claims.optString("name", null), claims.optString("email", null),
                picture == null ? null : Uri.parse(picture));
    }

    private static String uidFor(String subject) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(("google.com:" + subject).getBytes(StandardCharsets.UTF_8));
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(alphabet.charAt((hash[i] & 0xff) % alphabet.length()));
        return uid.toString();
    }
}
