// Stand-in for the discrete-seekbar library's Marker view inside the popup.
package app.indicator;

import android.content.Context;
import android.view.View;

public class IndicatorView extends View {
    public boolean open;

    public IndicatorView(Context context) {
        super(context);
    }

    public void animateOpen() {
        open = true;
        invalidate();
    }
}
