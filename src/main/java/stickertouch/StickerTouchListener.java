package stickertouch;

import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import app.overlay.TransformGestureListener;
import app.overlay.TwoFingerTracker;
import stickerstate.TextStickerState;

/**
 * Moves the touched view (the cut-out photo of the drip and background editors) with one finger,
 * and scales and rotates it with two. A touch that starts on it is reported to the editor, which
 * then drops the text sticker selection. Every event is consumed so the gesture keeps arriving.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    public final TextStickerView stickerView;
    public final TextStickerState state;
    public final TwoFingerTracker gesture = new TwoFingerTracker(new TransformGestureListener(null));
    public int activePointerId = -1;
    public float lastX;
    public float lastY;

    public StickerTouchListener(TextStickerView stickerView, TextStickerState state) {
        this.stickerView = stickerView;
        this.state = state;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        gesture.onTouchEvent(event, view);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                if (state != null) {
                    state.onTextDismissed();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // The one-finger drag pauses while two fingers scale and rotate the view.
                if (index != -1 && !gesture.gestureActive) {
                    app.overlay.StickerTouchListener.translateView(view, event.getX(index) - lastX, event.getY(index) - lastY);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                // When the tracked finger lifts, the other finger takes over so the view does not
                // jump.
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                return true;
            default:
                return true;
        }
    }
}
