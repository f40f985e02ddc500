/*
 * Callback contract that receives a native ad once it has loaded.
 */
package ads.callbacks;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdLoadedHandler{
    void onNativeAdLoaded(NativeAd nativeAd);
}
