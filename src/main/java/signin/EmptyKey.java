/*
 * A stateless key: every EmptyKey equals every other and hashes from its class alone.
 */
package signin;

import java.util.Arrays;

public final class EmptyKey implements com.google.android.gms.common.api.e_2 {

    public EmptyKey() {}

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{EmptyKey.class});
    }
}
