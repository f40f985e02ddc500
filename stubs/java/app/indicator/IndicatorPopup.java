// Stand-in for the discrete-seekbar library's Floater (the popup's frame holding the marker view).
package app.indicator;

import android.content.Context;
import android.widget.FrameLayout;

public class IndicatorPopup extends FrameLayout {
    public final IndicatorView view;
    public int markerX;

    public IndicatorPopup(Context context) {
        super(context);
        view = new IndicatorView(context);
        addView(view);
    }
}
