/*
 * Stand-in for Google Sign-In (GoogleSignInClient): the sign-in Intent opens the stand-in
 * sign-in activity, which answers with the device's one local account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * signOut() completes at once and clears nothing, unlike the real client, which signs the account
 * out.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.putExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, options.idTokenRequested);
        intent.putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(SignInHubActivity.EXTRA_EMAIL_REQUESTED, options.emailRequested);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
