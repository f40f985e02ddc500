/*
 * Stand-in for Google Mobile Ads mediation (AbstractAdViewAdapter): base of the AdMob
 * mediation adapter; no adapters run under the stand-in.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
