// Stand-in for Firebase Auth's internal enrolled-factor record (not served): enrolment time, TOTP info, display name, id and phone number.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzafq {
    private final long enrolledAt;
    private final Object totpInfo;
    private final String displayName;
    private final String uid;
    private final String phoneNumber;

    public zzafq(long enrolledAt, Object totpInfo, String displayName, String uid, String phoneNumber) {
        this.enrolledAt = enrolledAt;
        this.totpInfo = totpInfo;
        this.displayName = displayName;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public long zza() {
        return enrolledAt;
    }

    public Object zzb() {
        return totpInfo;
    }

    public String zzc() {
        return displayName;
    }

    public String zzd() {
        return uid;
    }

    public String zze() {
        return phoneNumber;
    }
}
