/*
 * Stand-in for Google Mobile Ads mediation (MediationInterstitialListener): told of a mediated
 * interstitial's events.
 */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdClosed(MediationInterstitialAdapter adapter);

    void onAdOpened(MediationInterstitialAdapter adapter);
}
