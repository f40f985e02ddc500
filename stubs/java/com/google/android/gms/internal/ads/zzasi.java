// Stand-in for AdMob's internal click-URL signal processor: adds its signals to an ad URL.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class zzasi {
    public Uri zzb(Uri uri, Context context) throws zzasj {
        return uri;
    }
}
