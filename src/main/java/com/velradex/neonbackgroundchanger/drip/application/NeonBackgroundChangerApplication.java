package com.velradex.neonbackgroundchanger.drip.application;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * The application: holds the one AdsManager every screen shows its ads through, the key the push
 * sender posts with, and the source the editors' background work starts from.
 */
public class NeonBackgroundChangerApplication extends Application {
    public static NeonBackgroundChangerApplication instance;
    public AdsManager adsManager;
    public String serverKey;

    /**
     * A one-item source; the editors map its item to their own background work and observe the
     * result on the main thread.
     */
    public static Observable<String> getDataSource() {
        return Observable.just("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverKey = getString(R.string.server_key);
        MobileAds.initialize(this);
        adsManager = new AdsManager(this);
    }
}
