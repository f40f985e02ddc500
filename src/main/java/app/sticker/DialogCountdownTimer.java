package app.sticker;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import ads.callbacks.FullScreenCallback;
import ads.callbacks.NativeAdRewardListener;

/**
 * Counts the watch-video dialog down from 3 and then shows the rewarded ad. The reward marks the
 * fragment (seedown); when the ad closes, the rewarded-ad callback starts the download.
 */
public final class DialogCountdownTimer extends CountDownTimer {
    public static final long COUNTDOWN_MS = 3000;
    public final DownloadStickerFragment fragment;
    public final TextView counterView;

    public DialogCountdownTimer(DownloadStickerFragment fragment, View counterView) {
        super(COUNTDOWN_MS, 1000);
        this.fragment = fragment;
        this.counterView = (TextView) counterView;
        this.counterView.setText(String.valueOf(COUNTDOWN_MS / 1000));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        counterView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public final void onFinish() {
        DownloadStickerFragment fragment = this.fragment;
        try {
            counterView.setText("0");
            if (fragment.cwpd != null && fragment.cwpd.isShowing()) {
                fragment.cwpd.dismiss();
            }
            if (fragment.getActivity() == null) {
                return;
            }
            AdsManager adsManager = NeonBackgroundChangerApplication.instance.adsManager;
            RewardedInterstitialAd ad = adsManager.rewardedInterstitialAd;
            if (ad == null) {
                // No ad is ready: wait for it; the load callback opens this dialog again.
                DownloadStickerFragment.showLoadVideoDialog(fragment);
                adsManager.loadRewardedInterstitial();
                return;
            }
            ad.setFullScreenContentCallback(new FullScreenCallback(adsManager, 1));
            ad.show(fragment.requireActivity(), new NativeAdRewardListener(adsManager));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
