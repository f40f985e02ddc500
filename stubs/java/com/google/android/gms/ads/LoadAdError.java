/*
 * Stand-in for Google Mobile Ads (LoadAdError): why an ad could not be loaded. The stand-in's
 * loads always succeed, so it makes none.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
