package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.callbacks.AdSlideInListener;

/**
 * Loads the Creations banner once its container is laid out, in the adaptive size MainActivity
 * computed for the screen; AdSlideInListener shows it when it has loaded.
 */
public final class ClickListener implements Runnable {
    public final CreationsFragment fragment;

    public ClickListener(CreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CreationsFragment fragment = this.fragment;
        try {
            if (fragment.getContext() == null) {
                return;
            }
            AdView adView = new AdView(fragment.requireContext());
            adView.setAdUnitId(fragment.getString(R.string.banner_id));
            AdSize adSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            adView.setAdSize(adSize != null ? adSize : AdSize.BANNER);
            fragment.adView = adView;
            // Once loaded, the listener slides the banner into the container.
            adView.setAdListener(new AdSlideInListener(this, 4));
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
