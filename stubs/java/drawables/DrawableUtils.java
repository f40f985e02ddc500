// Stand-in for Firestore's internal util.Assert.hardAssert (name kept as the library cases of
// app.dispatch.MultiActionHandler use it): fails with the formatted message when the check is false.
package drawables;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static void checkArgument(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, args));
        }
    }
}
