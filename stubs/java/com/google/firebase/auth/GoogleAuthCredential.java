/*
 * Stand-in for Firebase Auth (GoogleAuthCredential): a Google ID token to sign in with; made by
 * GoogleAuthProvider.getCredential.
 */
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
    }
}
