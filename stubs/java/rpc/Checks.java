// Stand-in for Kotlin's Intrinsics.checkNotNull as R8 kept it in app.storage2.CollageUtils.
package rpc;

public final class Checks {
    private Checks() {
    }

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void notNullValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
