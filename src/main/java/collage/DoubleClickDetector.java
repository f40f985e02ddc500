package collage;

import android.content.Context;
import android.view.GestureDetector;

/**
 * A gesture detector of the collage screen that reports double taps of the touches fed to it to a
 * listener that handles them (a GestureDetector.OnDoubleTapListener); other listeners are ignored.
 */
public final class DoubleClickDetector extends GestureDetector {

    public DoubleClickDetector(Context context) {
        super(context, new GestureDetector.SimpleOnGestureListener());
    }

    public void setOnDoubleClickListener(Object listener) {
        if (listener instanceof GestureDetector.OnDoubleTapListener) {
            setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) listener);
        }
    }
}
