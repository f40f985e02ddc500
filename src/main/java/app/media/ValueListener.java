/*
 * Callback taking a float value and a boolean fromUser flag.
 */
package app.media;

public interface ValueListener {
   void onValueChanged(float value, boolean fromUser);
}
