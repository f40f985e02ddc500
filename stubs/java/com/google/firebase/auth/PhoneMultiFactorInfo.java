// Stand-in for Firebase Auth's PhoneMultiFactorInfo (not served), with its constructor's argument order.
package com.google.firebase.auth;

public final class PhoneMultiFactorInfo extends MultiFactorInfo {
    public final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }
}
