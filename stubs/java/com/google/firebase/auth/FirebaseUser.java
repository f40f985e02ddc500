/*
 * Stand-in for Firebase Auth (FirebaseUser): the signed-in user, as the Auth stand-in keeps it.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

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

    public String getProviderId() {
        return "firebase";
    }

    public boolean isAnonymous() {
        return false;
    }

    /** Deletes the account: the user is signed out and can't be used any more. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().deleteUser(this);
    }
}
