// Stand-in for R8's outlined string-building helpers that the library cases of the lambda groups call.
package interpolation;

public final class FloatInterpolation {
    /** a + b + c. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** A builder holding prefix, value and suffix, for the caller to append to. */
    public static StringBuilder describe(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
