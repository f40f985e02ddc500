// Stand-in for R8's outlined string concatenation that the Crashlytics cases of
// app.dispatch2.CallbackDispatcher call.
package app.strings;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String start, Object rest) {
        return start + rest;
    }
}
