/*
 * Full-screen event callback shared by the AdsManager's two interstitials and by a mediation
 * adapter. The three-argument constructor puts the AdsManager in owner and the close listener in
 * target. The adapter constructor puts the adapter in target and the mediation listener in owner,
 * and each switch casts the fields to match. For the interstitials, showing sets splashAdLoading;
 * dismissal resets it, hands the close event to a new thread, records interstitialShownTime and
 * drops the ad.
 */
package ads.callbacks;

import android.content.SharedPreferences;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import java.util.Date;

/**
 * Kind 0 handles the splash interstitial, kind 1 the wall interstitial and
 * kind 2 forwards events to a mediation interstitial listener.
 */
public final class MediationFullScreenCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * Pass only 0 or 1 here, because any other kind reaches default branches that cast owner and
     * target to the mediation types.
     */
    public MediationFullScreenCallback(AdsManager splashAd, AdClosedListener listener, int kind) {
        super();
        this.kind = kind;
        this.owner = splashAd;
        target = listener;
    }

    public MediationFullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        super();
        this.kind = 2;
        target = abstractAdViewAdapter;
        this.owner = mediationInterstitialListener;
    }



    @Override
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        Object owner = this.owner;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The listener runs on a fresh thread through AdClosedTask, so it does not run on
                // the thread delivering this callback and may finish after the rest of this
                // branch.
                try {
                    ((AdsManager) owner).splashAdLoading = false;
                    if ((AdClosedListener) target != null) {
                        AdClosedListener listener = (AdClosedListener) target;
                        AdClosedTask task = new AdClosedTask(listener, 3);
                        new Thread(task).start();
                    }

                    SharedPreferences.Editor pref = ((AdsManager) owner).preferences.edit();
                    pref.putLong("interstitialShownTime", (new Date()).getTime());
                    pref.apply();

                    // The null check lets a dismissal finish without an exception when the slot
                    // was already cleared.
                    if (((AdsManager) owner).splashInterstitialAd != null) {
                        ((AdsManager) owner).splashInterstitialAd.setFullScreenContentCallback(null);
                        ((AdsManager) owner).splashInterstitialAd = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                break;

            case 1:
                // Kind 1 mirrors kind 0 but passes task kind 4, and it may also reload the wall
                // ad.
                try {
                    ((AdsManager) owner).splashAdLoading = false;
                    if ((AdClosedListener) target != null) {
                        AdClosedListener listener = (AdClosedListener) target;
                        AdClosedTask task = new AdClosedTask(listener, 4);
                        new Thread(task).start();
                    }
                    SharedPreferences.Editor pref = ((AdsManager) owner).preferences.edit();
                    pref.putLong("interstitialShownTime", (new Date()).getTime());
                    pref.apply();

                    ((AdsManager) owner).wallInterstitialAd.setFullScreenContentCallback(null);
                    ((AdsManager) owner).wallInterstitialAd = null;
                    // The wall ad is reloaded only while the app is in the foreground; otherwise
                    // the slot is left empty here.
                    if (((AdsManager) owner).inForeground) {
                        ((AdsManager) owner).loadWallInterstitial();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                ((MediationInterstitialListener) owner).onAdClosed((AbstractAdViewAdapter) target);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError paramAdError) {
        int kind = this.kind;
        Object owner = this.owner;
        // A failed show only empties the matching slot; splashAdLoading and the close listener are
        // left untouched, and no reload starts.
        switch (kind) {
            case 0:
                try {
                    ((AdsManager) owner).splashInterstitialAd = null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 1:
                try {
                    ((AdsManager) owner).wallInterstitialAd = null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                // On a failed show the mediation kind only defers to the base class and sends
                // nothing to its listener.
                super.onAdFailedToShowFullScreenContent(paramAdError);
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int kind = this.kind;
        Object owner = this.owner;
        // Both interstitial kinds raise the same splashAdLoading flag, which their dismissal
        // branches lower again.
        switch (kind) {
            case 0:
                ((AdsManager) owner).splashAdLoading = true;
                break;
            case 1:
                ((AdsManager) owner).splashAdLoading = true;
                break;
            default:
                ((MediationInterstitialListener) owner).onAdOpened((AbstractAdViewAdapter) target);
                break;
        }
    }
}
