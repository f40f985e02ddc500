/*
 * Gesture listener for two kinds of view, chosen by mode. Mode 0 expects a FrameImageView and
 * forwards confirmed single taps to its selection callback. Any other mode expects a
 * SubsamplingScaleImageView and turns a confirmed single tap into performClick. Mode 0 consumes
 * double taps and ignores long presses; other modes leave both to the default handling.
 */
package app.frame;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view must match the mode, because each branch casts it; a mismatch throws
     * ClassCastException.
     */
    public final int mode;
    public final View view;

    public ItemGestureListener(View view, int i) {
        super();
        this.mode = i;
        this.view = view;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                FrameImageView frameImageView = (FrameImageView) this.view;
                PhotoSelectionCallback photoSelectionCallback = frameImageView.selectionCallback;
                if (photoSelectionCallback != null) {
                    ((FrameDetailActivity) photoSelectionCallback).handleImageClick(frameImageView);
                }
                return true;
            default:
                ((SubsamplingScaleImageView) this.view).performClick();
                return true;
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.mode) {
            case 0:
                PhotoSelectionCallback photoSelectionCallback = ((FrameImageView) this.view).selectionCallback;
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (this.mode) {
            case 0:
                PhotoSelectionCallback photoSelectionCallback = ((FrameImageView) this.view).selectionCallback;
                return;
            default:
                super.onLongPress(e);
                return;
        }
    }
}
