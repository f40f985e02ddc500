package quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of the collage's quick-action menu; actionId decides what a tap does.
 */
public final class ActionItem {
    public final int actionId;
    public final String title;
    public final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
