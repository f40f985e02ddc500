/*
 * Load callback for the rewarded interstitial. Success stores the ad on the AdsManager and, when a
 * ColorChangeListener is waiting, moves its sticker download fragment from the waiting dialog to
 * the watch-video dialog. Failure empties the slot.
 */
package ads.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import app.sessions.ColorChangeListener;
import app.sticker.DownloadStickerFragment;
import app.ui.ContextHolder;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final AdsManager adsManager;

    public RewardedInterstitialLoadCallback(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError paramLoadAdError) {
        try {
            this.adsManager.rewardedInterstitialAd = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd paramRewardedInterstitialAd) {
        paramRewardedInterstitialAd = (RewardedInterstitialAd) paramRewardedInterstitialAd;
        AdsManager adsManager = this.adsManager;
        // The ad is stored before the dialog check, so it is ready even when no listener waits or
        // the dialog step throws.
        adsManager.rewardedInterstitialAd = (RewardedInterstitialAd) paramRewardedInterstitialAd;
        ColorChangeListener consentForm = adsManager.consentForm;
        if (consentForm != null) {
            // Any exception from the casts or the dialogs is printed and swallowed.
            try {
                // Replace the waiting dialog with the download dialog once the ad is ready
                if (((DownloadStickerFragment) ((ContextHolder) consentForm.holder).fragment).cwvd != null) {
                    // The swap happens only while the dialog is still visible; if it was already
                    // closed, no new dialog appears and the ad just stays stored.
                    if (((DownloadStickerFragment) ((ContextHolder) consentForm.holder).fragment).cwvd.isShowing()) {

                        ((DownloadStickerFragment) ((ContextHolder) consentForm.holder).fragment).cwvd.dismiss();
                        DownloadStickerFragment.showWatchVideoDialog(((DownloadStickerFragment) ((ContextHolder) consentForm.holder).fragment));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
