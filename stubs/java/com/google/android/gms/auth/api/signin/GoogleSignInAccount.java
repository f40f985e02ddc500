/*
 * Stand-in for Google Sign-In (GoogleSignInAccount): the signed-in Google account, carried in
 * the sign-in result Intent as a Bundle.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    private GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return displayName == null ? null : displayName.split(" ")[0];
    }

    public String getFamilyName() {
        if (displayName == null || displayName.indexOf(' ') < 0) return null;
        return displayName.substring(displayName.lastIndexOf(' ') + 1);
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    static GoogleSignInAccount fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("id") == null) return null;
        String photo = bundle.getString("photoUrl");
        return new GoogleSignInAccount(bundle.getString("id"), bundle.getString("idToken"), bundle.getString("email"),
                bundle.getString("displayName"), photo == null ? null : Uri.parse(photo));
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("idToken", idToken);
        bundle.putString("email", email);
        bundle.putString("displayName", displayName);
        bundle.putString("photoUrl", photoUrl == null ? null : photoUrl.toString());
        return bundle;
    }
}
