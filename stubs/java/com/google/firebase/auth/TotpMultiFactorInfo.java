// Stand-in for Firebase Auth's TotpMultiFactorInfo (not served), with the argument order app.storage2.CollageUtils passes.
package com.google.firebase.auth;

public final class TotpMultiFactorInfo extends MultiFactorInfo {
    public final Object totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, Object totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }
}
