/*
 * Stand-in for Firebase Auth (AuthCredential): a credential to sign in with.
 */
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
