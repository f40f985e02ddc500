package nativeads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import ads.callbacks.NativeAdLoadedHandler;

/**
 * Receives a loaded native ad; kind picks the screen. Kind 8: the share screen shows the ad in
 * its placeholder.
 */
public final class NativeAdLoaderCallback implements NativeAdLoadedHandler {
    public final int kind;
    public final Object target;
    public final View adLayout;
    public final FrameLayout container;

    public NativeAdLoaderCallback(int kind, Object target, View adLayout, FrameLayout container) {
        this.kind = kind;
        this.target = target;
        this.adLayout = adLayout;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Kind 8, the only one: the share screen.
        PortraitShareActivity activity = (PortraitShareActivity) target;
        // An ad that arrives after the screen closed is dropped.
        if (activity.isDestroyed() || activity.isFinishing()) {
            ad.destroy();
            return;
        }
        activity.secondNativeAd = ad;
        try {
            NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(ad, activity.nativeAdView);
            container.removeAllViews();
            container.addView(adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
