// Stand-in for the check R8 left where a library call it proved unreachable stood (the app's own view is collage.view.CollageLayout).
package collage;

public final class CollageLayout {
    private CollageLayout() {
    }

    /** A value no code path accepts: it is reported as such. */
    public static void rejectValue(Object value) {
        throw new IllegalStateException("Unexpected value: " + (value == null ? "null" : value.getClass().getName()));
    }
}
