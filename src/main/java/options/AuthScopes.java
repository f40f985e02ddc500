/*
 * Exposes one shared ApiKey built from 6; loading the class also builds profile and email Scope
 * objects.
 */
package options;

import api.ApiKey;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final ApiKey DEFAULT_SCOPE = new ApiKey(6);

    static {
        new ApiKey(7);
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
