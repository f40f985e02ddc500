// Stand-in for Firebase Auth's MultiFactorInfo (not served): one enrolled second factor.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;

    protected MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }
}
