/*
 * Stand-in for Google Mobile Ads mediation (MediationInterstitialAdapter): the type of an
 * interstitial mediation adapter; no adapters run under the stand-in.
 */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
