/*
 * Stand-in for Google Sign-In (GoogleSignIn): makes clients, reads the sign-in result Intent and
 * remembers the last signed-in account in the app's preferences.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Any result without an account bundle holding an id, a null Intent included, fails here as
 * cancelled (12501), whatever status a real result would carry.
 */
public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle bundle = data == null ? null : data.getBundleExtra(SignInHubActivity.EXTRA_ACCOUNT);
        GoogleSignInAccount account = GoogleSignInAccount.fromBundle(bundle);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return Tasks.forResult(account);
    }
}
