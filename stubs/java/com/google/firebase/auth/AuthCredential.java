/*
 * Stand-in for Firebase Auth (AuthCredential): a credential to sign in with.
 */
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
