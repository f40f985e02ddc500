// Stand-in for an unidentified library defaults holder: only DEFAULT, which
// app.sessions.MultiTaskHandler's kind-2 constructors store.
package defaults;

public final class DefaultValues {
    public static final DefaultValues DEFAULT = new DefaultValues();

    private DefaultValues() {
    }
}
