/*
 * Holds a TextActivity in one final field so other objects can reach that activity.
 */
package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.TextActivity;

public final class TextActivityHolder {
    public final TextActivity activity;
    public TextActivityHolder(TextActivity activity) {
        this.activity = activity;
    }
}
