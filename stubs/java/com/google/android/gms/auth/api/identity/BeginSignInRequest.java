// Stand-in for Play services Identity BeginSignInRequest (One Tap sign-in request).
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
}
