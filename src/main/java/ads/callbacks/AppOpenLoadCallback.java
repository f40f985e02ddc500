/*
 * Load callback for an app open ad. On success it hands the ad to the shared AdsManager and stamps
 * the moment. On failure it only defers to the base class and leaves any earlier ad in place.
 */
package ads.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdsManager adsManager;

    public AppOpenLoadCallback(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError paramLoadAdError) {
        super.onAdFailedToLoad(paramLoadAdError);
    }

    @Override
    public final void onAdLoaded(AppOpenAd paramAppOpenAd) {
        AppOpenAd appOpenAd = paramAppOpenAd;
        super.onAdLoaded(appOpenAd);
        AdsManager adsManager = this.adsManager;
        adsManager.appOpenAd = appOpenAd;
        // adShownTime receives the load moment in epoch milliseconds, not the moment the ad is
        // displayed.
        adsManager.adShownTime = (new Date()).getTime();
    }
}
