// Stand-in for Play services Identity GetSignInIntentRequest (Google sign-in button request).
package com.google.android.gms.auth.api.identity;

public final class GetSignInIntentRequest {
}
