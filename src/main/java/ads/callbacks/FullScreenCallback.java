/*
 * Reacts to full-screen events of two ads held by the AdsManager, branching on the kind fixed at
 * construction. When an app open ad closes, it leaves the splash screen, clears and reloads the
 * ad, and persists a show counter. When a rewarded interstitial closes, it notifies and drops the
 * waiting ColorChangeListener, then clears and reloads the ad. sharedFlag is raised when an app
 * open ad appears and lowered on its dismissal.
 */
package ads.callbacks;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import app.sessions.ColorChangeListener;

import java.util.Date;

/**
 * Kind 0 handles the app open ad, any other kind the rewarded interstitial ad.
 */
public final class FullScreenCallback extends FullScreenContentCallback {

    public final int kind;
    public final AdsManager adsManager;

    public FullScreenCallback(AdsManager adsManager, int kind) {
        this.kind = kind;
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        AdsManager adsManager = this.adsManager;
        switch (kind) {
            case 0:
                // One try wraps every step, so an exception during navigation skips the clearing,
                // the reload and the counter update.
                try {
                    AdsManager.navigateFromSplash(adsManager);
                    adsManager.appOpenAd = null;
                    AdsManager.sharedFlag = false;
                    adsManager.loadAppOpenAd();
                    adsManager.adShownTimes += 1;
                    SharedPreferences.Editor editor = adsManager.preferences.edit();
                    editor.putInt("adShownTimes", adsManager.adShownTimes);
                    // The time is written only from the second show on: a stored count of 1
                    // becomes 2, so both the count and the time are saved, while a count of 0
                    // becomes 1 and only the count is saved.
                    if (adsManager.adShownTimes >= 2) {
                        editor.putLong("adShownTime", (new Date()).getTime());
                    }
                    editor.apply();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                break;
            default:
                RewardedInterstitialAd rewardedInterstitialAd;
                try {
                    ColorChangeListener consentForm = adsManager.consentForm;
                    // The listener is notified once and then dropped, so a later dismissal does
                    // not call it again.
                    if (consentForm != null) {
                        consentForm.onAdDismissed();
                        adsManager.consentForm = null;
                    }
                    rewardedInterstitialAd = adsManager.rewardedInterstitialAd;
                    // The callback is detached before the reference is dropped and a new ad is
                    // requested.
                    rewardedInterstitialAd.setFullScreenContentCallback(null);
                    adsManager.rewardedInterstitialAd = null;
                    adsManager.loadRewardedInterstitial();
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError paramAdError) {
        int kind = this.kind;
        AdsManager adsManager = this.adsManager;
        switch (kind) {
            case 0:
                try {
                    AdsManager.navigateFromSplash(adsManager);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                break;
            default:
                // A failed show empties the rewarded slot without requesting a new ad.
                adsManager.rewardedInterstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind){
            case 0:
                AdsManager.sharedFlag = true;
                break;
            default:
                ColorChangeListener consentForm = adsManager.consentForm;
                break;
        }

    }
}
