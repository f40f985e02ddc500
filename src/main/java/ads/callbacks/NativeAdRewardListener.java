/*
 * Handles two ad events for the AdsManager. A loaded native ad is kept in its AdHolder, replacing
 * and destroying the previous one. An earned reward sets the seedown flag on the sticker download
 * fragment, reached through the waiting ColorChangeListener.
 */
package ads.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import app.ads.AdHolder;
import app.sessions.ColorChangeListener;
import app.sticker.DownloadStickerFragment;
import app.ui.ContextHolder;

public final class NativeAdRewardListener implements NativeAd.OnNativeAdLoadedListener, OnUserEarnedRewardListener {

    public final AdsManager adsManager;

    public NativeAdRewardListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdsManager adsManager = this.adsManager;
        try {
            // Destroy the previously held native ad before replacing it
            AdHolder adHolder = adsManager.adConsentInfo;
            if (adHolder != null) {
                ((NativeAd) adHolder.nativeAd).destroy();
            } else {
                // With no holder yet, one is created and nothing needs destroying.
                adsManager.adConsentInfo = new AdHolder();
            }
            adsManager.adConsentInfo.nativeAd = nativeAd;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        AdsManager adsManager = this.adsManager;
        ColorChangeListener consentForm = adsManager.consentForm;
        // The casts need holder to be a ContextHolder whose fragment is a DownloadStickerFragment;
        // otherwise a ClassCastException escapes, because this method has no try.
        if (consentForm != null) {
            ((DownloadStickerFragment) ((ContextHolder) consentForm.holder).fragment).seedown = true;
        }
    }
}
