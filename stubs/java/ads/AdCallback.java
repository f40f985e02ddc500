// Stand-in for an unidentified library callback that app.sessions.MultiTaskHandler implements
// (its four calls do nothing there): only those members.
package ads;

public interface AdCallback {
    void onShown();

    void onHidden();

    void onReset();

    void onCancel();
}
