/*
 * Stand-in for Google Mobile Ads (MobileAds): nothing to start or configure; the ad stand-ins
 * load at once and show nothing, so that every ad-gated path of the app goes on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
