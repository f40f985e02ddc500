// Stand-in for Firebase Auth's PhoneMultiFactorInfo (not served), with the argument order app.storage2.CollageUtils passes.
package com.google.firebase.auth;

public final class PhoneMultiFactorInfo extends MultiFactorInfo {
    public final String phoneNumber;

    public PhoneMultiFactorInfo(long enrollmentTimestamp, String uid, String displayName, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }
}
