/*
 * Base for popups that holds a PopupWindow built from a context, a style id, and a background and
 * content view that subclasses set. Touches on the window go first to a ViewTouchHandler bound to
 * this popup.
 */
package app.frame.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.callbacks.ViewTouchHandler;

public abstract class BasePopup {
    public Drawable background;
    public final PopupWindow window;
    public final int popupStyle;
    public View contentView;

    public BasePopup(Context context, int i) {
        this.background = null;
        this.window = new PopupWindow(context);
        this.popupStyle = i;
        this.window.setTouchInterceptor(new ViewTouchHandler(this, 5));
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
    }
}
