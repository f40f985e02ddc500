/*
 * Stand-in for Firebase Auth (GetTokenResult): a user's ID token, as FirebaseUser.getIdToken makes it.
 */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
