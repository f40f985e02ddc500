// Stand-in for AdMob's internal logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcbn {
    public static void zzk(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
