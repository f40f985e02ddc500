package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.SplashActivity;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import network.NetworkUtils;

/**
 * Action 0 is one timer tick of the splash flow. Any other action only finishes the activity.
 */
public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;
    public final int action;

    public SplashStartRunnable(SplashActivity host, int action) {
        this.action = action;
        this.activity = host;
    }

    @Override
    public final void run() {
        switch(this.action) {
            default:
                activity.finish();
                break;
            case 0:
                // A tick queued before the timer was stopped finds the next screen already on its
                // way, and is dropped so that the splash routes only once.
                if (activity.timer == null) {
                    break;
                }
                // until an ad is loaded or enough ticks passed, the next tick is awaited
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    if (NeonBackgroundChangerApplication.instance.adsManager.isAppOpenAdAvailable()) {
                        NeonBackgroundChangerApplication.instance.adsManager.showAppOpenAdIfAvailable();
                        AdsManager adsManager = NeonBackgroundChangerApplication.instance.adsManager;
                        // Unless the show call skipped the app-open ad (one was shown within the
                        // last half hour), the ad's own callback routes on: the timer is stopped
                        // and this tick ends without an interstitial.
                        if (!adsManager.appOpenAdSkipped) {
                            try{
                                if (activity.timer != null) {
                                    activity.timer.cancel();
                                    activity.timer = null;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return;
                        }
                        // From the fifth tick on the interstitial path runs even without a loaded
                        // ad, so a tick that ran late cannot leave the splash waiting.
                        if (adsManager.splashInterstitialAd != null || activity.tickCount >= 5) {

                            try{
                                if (activity.timer != null) {
                                    activity.timer.cancel();
                                    activity.timer = null;
                                }
                            }catch (Exception e){
                                // If cancelling fails, the interstitial is not shown on this tick.
                                e.printStackTrace();
                                return;
                            }
                            try{
                                // The SplashAdListener action (0, 1, 2) tells the listener which
                                // path showed the interstitial.
                                NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new SplashAdListener(activity, 0), 0);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else if (NeonBackgroundChangerApplication.instance.adsManager.splashInterstitialAd != null || activity.tickCount >= 5) {

                        try{
                            if (activity.timer != null) {
                                activity.timer.cancel();
                                activity.timer = null;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
                        }
                        try{
                            NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new SplashAdListener(activity, 1), 0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else if (activity.tickCount >= 2) {
                    try{
                        if (activity.timer != null) {
                            activity.timer.cancel();
                            activity.timer = null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    try{
                        NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new SplashAdListener(activity, 2), 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
        }

    }
}
