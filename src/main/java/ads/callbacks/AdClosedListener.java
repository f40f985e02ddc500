/*
 * Callback contract with one no-argument method that is called when an ad closes.
 */
package ads.callbacks;

public interface AdClosedListener {
    void onAdClosed();
}
