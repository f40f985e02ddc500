/*
 * Loads and shows Google Mobile Ads app-open, interstitial, rewarded-interstitial and native ads
 * for the whole app, from one object built with the Application. It registers itself for activity
 * callbacks, to keep currentActivity pointing at the last started or resumed screen, and for the
 * process lifecycle, to learn when the app comes to the foreground and try an app-open ad there.
 * The constructor starts the splash interstitial load, which also chains the wall interstitial and
 * a native ad load. Load results arrive in separate callback objects that are handed this manager,
 * and show frequency is limited by counters and timestamps kept in the "appOpenAd" shared
 * preferences.
 */
package com.velradex.neonbackgroundchanger.drip.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.preference.PreferenceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.ads.AdHolder;

import app.callbacks.ActionRunnable;
import app.callbacks.MultiCallback;

import app.listeners.HierarchyChangeListener;

import ads.callbacks.AdClosedListener;
import ads.callbacks.AdClosedTask;
import ads.callbacks.AppOpenLoadCallback;
import ads.callbacks.FullScreenCallback;
import ads.callbacks.InterstitialLoadCallback;
import ads.callbacks.MediationFullScreenCallback;
import ads.callbacks.NativeAdLoadedHandler;
import ads.callbacks.NativeAdRewardListener;
import ads.callbacks.NoOpAdListener;
import ads.callbacks.RewardedInterstitialLoadCallback;

import app.sessions.ColorChangeListener;

public class AdsManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * While true, showAppOpenAdIfAvailable shows nothing and only requests a new app-open ad.
     */
    public static boolean sharedFlag = false;
    /**
     * Private "appOpenAd" file holding the "adShownTimes" counter and the "adShownTime" and
     * "interstitialShownTime" timestamps in epoch milliseconds.
     */
    public final SharedPreferences preferences;
    public final NeonBackgroundChangerApplication application;
    public AppOpenAd appOpenAd = null;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public AdSize adSize;
    public boolean loadingInterstitial;
    public boolean appOpenAdSkipped;
    public boolean inForeground;
    public boolean splashAdLoading;
    public InterstitialAd wallInterstitialAd, splashInterstitialAd;
    public ColorChangeListener consentForm;
    public AdHolder adConsentInfo;
    public Activity currentActivity;
    /**
     * In-memory copy of the "adShownTimes" preference, refreshed each time
     * showAppOpenAdIfAvailable runs.
     */
    public int adShownTimes = 0;
    /**
     * Epoch milliseconds that isAppOpenAdAvailable measures the four-hour window from; no shown
     * method here assigns it.
     */
    public long adShownTime = 0;
    public final ArrayList nativeAdListeners;

    public AdsManager(NeonBackgroundChangerApplication application) {
        this.nativeAdListeners = new ArrayList();
        this.application = application;
        // Both registrations happen before any load so that currentActivity and inForeground are
        // tracked from the start.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        preferences = application.getSharedPreferences("appOpenAd", Context.MODE_PRIVATE);
        // Marks the device named in the test_device resource as a test device for every request
        // made through MobileAds.
        List testDeviceIds = Collections.singletonList(application.getString(R.string.test_device));
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Starts all three eager loads; the try/catch inside keeps a load failure from breaking
        // construction.
        loadSplashInterstitial();
        loadingInterstitial = false;
    }

    public void loadAppOpenAd() {
        // Skips the request while a cached ad is still inside its four-hour window.
        if (isAppOpenAdAvailable()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a portrait ad; AppOpenLoadCallback receives the result together with this
        // manager.
        AppOpenAd.load(application, application.getString(R.string.app_open_id), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this));
    }

    public void loadWallInterstitial() {
        // Only one wall interstitial is held, so no new request is made until the field is
        // cleared.
        if (wallInterstitialAd != null) return;
        InterstitialLoadCallback adLoadCallback = new InterstitialLoadCallback(this, 1);
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(application, application.getString(R.string.wall_frames), request, adLoadCallback);
    }

    /**
     * Returns true only when an ad is cached and less than 4 × 3,600,000 = 14,400,000 ms (four
     * hours) have passed since adShownTime.
     */
    public boolean isAppOpenAdAvailable() {
        if (appOpenAd == null) return false;
        long difference = new Date().getTime() - adShownTime;
        return difference < (4L * 3600000L);
    }

    public void loadSplashInterstitial() {
        try {
            // The wall and native loads below run even when a splash interstitial is already
            // cached.
            if (splashInterstitialAd == null) {
                InterstitialLoadCallback adLoadCallback = new InterstitialLoadCallback(this, 0);
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(application, application.getString(R.string.splash_wall_id), request, adLoadCallback);
            }
            loadWallInterstitial();
            loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNativeAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(application, application.getString(R.string.native_ad_frames));
            // Loaded native ads go to NativeAdRewardListener with this manager; load failures
            // reach only the NoOpAdListener.
            builder.forNativeAd(new NativeAdRewardListener(this));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdListener adListener = new NoOpAdListener(0);
            AdLoader adLoader = builder.withAdListener(adListener).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRewardedInterstitial() {
        if (rewardedInterstitialAd != null) return;
        RewardedInterstitialAd.load(application, application.getString(R.string.rewarded_interstitial_ad_id), new AdRequest.Builder().build(),
                new RewardedInterstitialLoadCallback(this));
    }

    /**
     * Binds the layout's media, headline, body, call-to-action and icon views to the ad, hiding
     * each optional view whose asset is null. setNativeAd comes last, so if any lookup or cast
     * throws, the exception is logged and the ad is never attached to the view.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            // The headline is set without a null check on the ad value, unlike body, call to
            // action and icon.
            if (adView.getHeadlineView() != null)
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null && adView.getBodyView() != null)
                adView.getBodyView().setVisibility(View.GONE);
            else if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null && adView.getCallToActionView() != null)
                adView.getCallToActionView().setVisibility(View.GONE);
            else if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null && adView.getIconView() != null)
                adView.getIconView().setVisibility(View.GONE);
            else if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            mediaView.setOnHierarchyChangeListener(new HierarchyChangeListener(this, 1));
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads one native ad for a unit id the caller chooses and passes it to the caller's handler
     * wrapped in MultiCallback; video starts muted as in loadNativeAd.
     */
    public void loadNativeAdWithId(String unitId, NativeAdLoadedHandler listener) {
        Context context = application;
        try {

            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            builder.forNativeAd(new MultiCallback(listener, 1));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdListener adListener = new NoOpAdListener(1);
            AdLoader adLoader = builder.withAdListener(adListener).build();
            // Applies the same test-device configuration again before this request.
            List testDeviceIds = Collections.singletonList(context.getString(R.string.test_device));
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while the splash screen is current; getLocalClassName gives the name relative to
     * the app package, hence "activities.SplashActivity".
     */
    public static void navigateFromSplash(AdsManager manager) {
        try {
            if (manager.currentActivity != null && manager.currentActivity.getLocalClassName().equals("activities.SplashActivity")) {
                Activity[] act = new Activity[1];
                act[0] = manager.currentActivity;
                Intent i;
                // When the "language_selection" preference is missing or false, the language
                // screen opens with "fromSplash" set to true; otherwise MainActivity opens.
                if (!PreferenceManager.getDefaultSharedPreferences(act[0]).getBoolean("language_selection", false)) {
                    i = new Intent(manager.currentActivity, LanguageSelectionActivity.class);
                    i.putExtra("fromSplash", true);
                } else {
                    i = new Intent(manager.currentActivity, MainActivity.class);
                }
                manager.currentActivity.startActivity(i);
                Handler handler = new Handler(Looper.getMainLooper());
                // Hands the splash activity to ActionRunnable through a one-element array, 2,000
                // ms later on the main thread.
                handler.postDelayed(new ActionRunnable(act, 5), 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Process-level stop: called when the app as a whole leaves the foreground.
     */
    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Process-level start: tries an app-open ad when the app returns, but not while the splash
        // ad is loading, with no tracked activity, or on the splash screen.
        inForeground = true;
        if (!splashAdLoading &&
                currentActivity != null && !currentActivity.getLocalClassName().equals("activities.SplashActivity")
        ) {
            showAppOpenAdIfAvailable();
        }
    }

    /**
     * With a cached ad and fewer than two recorded shows, the ad shows at once. From two shows on,
     * a show within the last 0.5 × 3,600,000 = 1,800,000 ms (30 minutes) blocks it and sets
     * appOpenAdSkipped only on the splash screen; an older show resets the counter and timestamp
     * to zero, then shows.
     */
    public void showAppOpenAdIfAvailable() {
        appOpenAdSkipped = false;
        if (sharedFlag || !isAppOpenAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAppOpenAd();
            return;
        }
        adShownTimes = preferences.getInt("adShownTimes", 0);
        if (adShownTimes < 2) showAppOpenAd();
        else {
            long prefAdShownTime = preferences.getLong("adShownTime", 0);
            long difference = new Date().getTime() - prefAdShownTime;
            boolean shownRecently = difference < (0.5 * 3600000);
            if (shownRecently) {
                if (currentActivity != null &&
                        currentActivity.getLocalClassName().equals("activities.SplashActivity")) {
                    appOpenAdSkipped = true;
                }
            } else {
                adShownTimes = 0;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("adShownTimes", adShownTimes);
                editor.putLong("adShownTime", 0);
                editor.apply();
                showAppOpenAd();
            }
        }
    }

    public void showAppOpenAd() {
        try {
            if (currentActivity != null) {
                // The callback is attached before show so the full-screen events of this showing
                // reach FullScreenCallback.
                appOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
                appOpenAd.show(currentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 0 shows the splash interstitial and id 1 the wall interstitial; any other id shows
     * nothing and starts no task. If the previous interstitial was less than 0.01667 × 3,600,000 ≈
     * 60,012 ms (about one minute) ago, or the chosen ad is not loaded, the listener is passed to
     * an AdClosedTask on a new thread instead.
     */
    public void showInterstitial(AdClosedListener listener, int id) {
        try {
            long interAdTime = preferences.getLong("interstitialShownTime", 0);
            if ((new Date().getTime() - interAdTime) < (0.01667 * 3600000L)) {
                new Thread(new AdClosedTask(listener, 0)).start();
            } else {
                if (id == 0) {
                    if (splashInterstitialAd != null) {
                        splashInterstitialAd.setFullScreenContentCallback(new MediationFullScreenCallback(this, listener, 0));
                        // Shows over currentActivity; if that is null the resulting exception
                        // lands in the catch below.
                        splashInterstitialAd.show(currentActivity);
                    } else new Thread(new AdClosedTask(listener, 1)).start();
                } else if (id == 1) {
                    if (wallInterstitialAd != null) {
                        wallInterstitialAd.setFullScreenContentCallback(new MediationFullScreenCallback(this, listener, 1));
                        wallInterstitialAd.show(currentActivity);
                    } else new Thread(new AdClosedTask(listener, 2)).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Starts the same AdClosedTask as the too-soon branch.
            new Thread(new AdClosedTask(listener, 0)).start();
        }
    }

    //DefaultLifecycleObserver Callbacks
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }

    //ActivityLifecycleCallbacks Callbacks
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Activities whose local class name contains "google" never replace currentActivity.
        if (!activity.getLocalClassName().contains("google")) {
            currentActivity = activity;
        } else {
            String s = activity.getLocalClassName();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Same exclusion as onActivityStarted, so a resume also updates the tracked activity.
        if (activity.getLocalClassName().contains("google")) {
            String s = activity.getLocalClassName();
        } else
            currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // This clears the reference only when the destroyed activity is currentActivity.
        if (activity == currentActivity)
            currentActivity = null;

    }

}
