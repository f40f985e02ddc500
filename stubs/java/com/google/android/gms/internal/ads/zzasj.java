// Stand-in for AdMob's internal exception of the click-URL signal processor.
package com.google.android.gms.internal.ads;

public class zzasj extends Exception {
}
