/*
 * Provides one shared DefaultOptions, created when the class loads, whose equality and hash rest
 * on no state at all. Every DefaultOptions therefore equals every other and all of them hash to
 * the same value.
 */
package options;

import java.util.Objects;
import com.google.android.gms.common.api.e_2;

import java.util.Arrays;

public final class DefaultOptions implements e_2 {
    public static final DefaultOptions INSTANCE;

    static {
        DefaultOptions defaultInstance = new DefaultOptions();
        INSTANCE = defaultInstance;
    }

    /**
     * No field is compared. Past the type check, the result rests only on Objects.equals called five times
     * with two nulls.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DefaultOptions)) {
            return false;
        }
        if (!Objects.equals(null, null)) {
            return false;
        }
        if (!Objects.equals(null, null)) {
            return false;
        }
        if (!Objects.equals(null, null)) {
            return false;
        }
        if (!Objects.equals(null, null)) {
            return false;
        }
        return Objects.equals(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash comes from a fixed nine-slot array of Boolean.FALSE and null entries, so it is
        // the same for every instance, as equals needs for objects it treats as equal.
        Object[] objArr = new Object[9];
        Boolean unset = Boolean.FALSE;
        objArr[0] = unset;
        objArr[1] = unset;
        objArr[2] = null;
        objArr[3] = unset;
        objArr[4] = unset;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;
        return Arrays.hashCode(objArr);
    }
}
