/*
 * Callback receiving a single int value each time it changes.
 */
package app.frame;

public interface ValueCallback {
    void onValueChanged(int i);
}
