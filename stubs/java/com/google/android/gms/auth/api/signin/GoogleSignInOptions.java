/*
 * Stand-in for Google Sign-In (GoogleSignInOptions): what the sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

/**
 * DEFAULT_SIGN_IN here requests nothing, while the real one requests the user's ID and basic
 * profile.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    final boolean idTokenRequested;
    final String serverClientId;
    final boolean emailRequested;

    private GoogleSignInOptions(Builder builder) {
        this.idTokenRequested = builder.idTokenRequested;
        this.serverClientId = builder.serverClientId;
        this.emailRequested = builder.emailRequested;
    }

    public static final class Builder {
        private boolean idTokenRequested;
        private String serverClientId;
        private boolean emailRequested;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            this.idTokenRequested = options.idTokenRequested;
            this.serverClientId = options.serverClientId;
            this.emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this);
        }
    }
}
