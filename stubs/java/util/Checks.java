// Stand-in for Firestore's internal util.Assert.hardAssert under the name sidesheet.BackgroundWork
// uses: fails with the message when the check is false.
package util;

public final class Checks {
    private Checks() {
    }

    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
