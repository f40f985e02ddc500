// Stand-in for AdMob's internal search-ad view holder: its WebView, request parameters and click-signal processor.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.widget.y_2;

import com.google.android.gms.internal.ads.zzasi;

import java.util.concurrent.Future;

public class zzs {
    /** The signal processor once its future has completed. */
    public zzasi h;
    public Future<zzasi> c;
    public Context d;
    public y_2 e;
    public WebView f;
    /** The ad page's base URL. */
    public String baseUrl = "";

    public String zzq() {
        return baseUrl;
    }
}
