// Stand-in for the discrete-seekbar library's linear interpolation helper.
package app.math;

public final class FloatInterpolation {
    /** From start towards end by fraction t; the last argument is where the result starts from. */
    public static float interpolate(float end, float start, float t, float base) {
        return (end - start) * t + base;
    }
}
