package util;

/**
 * Helpers for the int constants that stand for small enums (1 = first constant, 2 = second, ...).
 */
public final class FlagUtils {

    private FlagUtils() {
    }

    /** Zero-based position of a one-based constant: 1 gives 0, 2 gives 1. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** Same as {@link #ordinal(int)}. */
    public static int toIndex(int value) {
        return value - 1;
    }

    /** Same as {@link #ordinal(int)}. */
    public static int ordinalOf(int value) {
        return value - 1;
    }

    /** True when the constant equals the expected one. */
    public static boolean same(int value, int expected) {
        return value == expected;
    }

    /** Same as {@link #same(int, int)}. */
    public static boolean matches(int value, int expected) {
        return value == expected;
    }

    /** Same as {@link #same(int, int)}. */
    public static boolean hasFlag(int value, int expected) {
        return value == expected;
    }
}
