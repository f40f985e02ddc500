/*
 * Load callback that fills or empties one interstitial slot on the AdsManager, so a null slot
 * means no ad of that kind is ready. Success stores the delivered ad, and failure clears the slot
 * instead of keeping an older one.
 */
package ads.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

/**
 * Kind 0 fills the splash interstitial, any other kind the wall interstitial.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final int kind;
    public final AdsManager adsManager;

    public InterstitialLoadCallback(AdsManager adsManager, int kind) {
        this.kind = kind;
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError paramAdError) {
        int kind = this.kind;
        AdsManager adsManager = this.adsManager;
        // Failure empties the slot chosen by kind, and no retry is started here.
        switch (kind) {
            case 0:
                adsManager.splashInterstitialAd = null;
                break;
            default:
                adsManager.wallInterstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd paramInterstitialAd) {
        int kind = this.kind;
        AdsManager adsManager = this.adsManager;
        // Both outer branches run the same inner switch on the unchanged kind. Kind 0 therefore
        // always ends in the splash slot, and every other value, for example 1, ends in the wall
        // slot.
        switch (kind) {
            case 0:
                paramInterstitialAd = (InterstitialAd) paramInterstitialAd;
                switch (kind) {
                    case 0:
                        adsManager.splashInterstitialAd = (InterstitialAd) paramInterstitialAd;
                        break;
                    default:
                        adsManager.wallInterstitialAd = (InterstitialAd) paramInterstitialAd;
                        break;
                }
                break;
            default:
                paramInterstitialAd = (InterstitialAd) paramInterstitialAd;
                switch (kind) {
                    case 0:
                        adsManager.splashInterstitialAd = (InterstitialAd) paramInterstitialAd;
                        break;
                    default:
                        adsManager.wallInterstitialAd = (InterstitialAd) paramInterstitialAd;
                        break;
                }
                break;
        }
    }
}
