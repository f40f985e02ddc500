// Stand-in for R8's outlined StringBuilder constructor that the Firestore library cases of
// app.dispatch.MultiActionHandler call.
package strings;

public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
