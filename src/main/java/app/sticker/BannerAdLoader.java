/*
 * Loads a banner ad into the sticker screen's banner container when the device has a network
 * connection and the shared ads manager has an ad size, and otherwise hides that container. The
 * container is first set to the ad's pixel height. The ad view is then created, loaded and given
 * an AdSlideInListener built from this runnable.
 */
package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import app.callbacks.AdSlideInListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import network.NetworkUtils;

public final class BannerAdLoader implements Runnable {
    public final StickersActivity activity;

    public BannerAdLoader(StickersActivity stickersActivity) {
        this.activity = stickersActivity;
    }

    @Override
    public final void run() {
        StickersActivity stickersActivity = this.activity;
        // Both conditions are needed: without a network the request cannot load, and without an ad
        // size neither the container height nor the ad view size can be set.
        if (NetworkUtils.isNetworkAvailable(stickersActivity.getApplicationContext()) && NeonBackgroundChangerApplication.instance.adsManager.adSize != null) {
            ViewGroup.LayoutParams layoutParams = stickersActivity.bannerContainer.getLayoutParams();
            layoutParams.height = NeonBackgroundChangerApplication.instance.adsManager.adSize.getHeightInPixels(stickersActivity.getApplicationContext());
            stickersActivity.bannerContainer.setLayoutParams(layoutParams);
            stickersActivity.bannerContainer.setBackgroundColor(stickersActivity.getResources().getColor(R.color.banner_ad_bg_creation));
            stickersActivity.bannerAdView = new AdView(stickersActivity.getApplicationContext());
            stickersActivity.bannerAdView.setAdUnitId(stickersActivity.getString(R.string.banner_id));
            stickersActivity.bannerAdView.setAdSize(NeonBackgroundChangerApplication.instance.adsManager.adSize);
            stickersActivity.bannerAdView.loadAd(new AdRequest.Builder().build());
            stickersActivity.bannerAdView.setAdListener(new AdSlideInListener(this, 6));
            // Returning here keeps the resized container visible for the ad.
            return;
        }
        // The empty container takes no space in the layout.
        stickersActivity.bannerContainer.setVisibility(View.GONE);
    }
}
