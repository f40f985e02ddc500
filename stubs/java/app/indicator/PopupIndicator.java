// Stand-in for the discrete-seekbar library's PopupIndicator (value bubble window), kept under its merged field names.
package app.indicator;

import android.graphics.Point;
import android.view.WindowManager;

public class PopupIndicator {
    /** Showing. */
    public boolean a;
    public WindowManager b;
    /** The popup view (an IndicatorPopup). */
    public Object c;
    /** Location of the seek bar in its window. */
    public final int[] e = new int[2];
    /** Screen size. */
    public final Point f = new Point();

    /** Moves the popup's marker to x. */
    public void j(int x) {
        if (c instanceof IndicatorPopup) {
            ((IndicatorPopup) c).markerX = x;
        }
    }
}
