// Stand-in for AdMob's internal flag holder: zzd is the search-ad page path.
package com.google.android.gms.internal.ads;

public final class zzbej {
    public static final zzbej zzd = new zzbej("");

    private final Object value;

    public zzbej(Object value) {
        this.value = value;
    }

    public Object zze() {
        return value;
    }
}
