/*
 * A key whose equality ignores token: any two AccountKey objects are equal and share one hash,
 * computed from the class alone.
 */
package signin;

import java.util.Arrays;

public final class AccountKey implements com.google.android.gms.common.api.e_2 {
    public final String token;

    public AccountKey(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AccountKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{AccountKey.class});
    }
}
