/*
 * Stand-in for Google Sign-In (GoogleSignInAccount): the signed-in Google account, carried in
 * the sign-in result Intent as a Bundle. Its ID token names the account (id, name, e-mail,
 * photo) for Firebase Auth.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

public class GoogleSignInAccount {
    private final String idToken;

    private GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    static GoogleSignInAccount fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("id") == null) return null;
        return new GoogleSignInAccount(bundle.getString("idToken"));
    }
}
