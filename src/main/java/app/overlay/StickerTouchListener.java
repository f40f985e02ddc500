/*
 * Drags a view with one finger and hands two-finger scale, rotate and move to a TwoFingerTracker,
 * whose TransformGestureListener applies changes to the same view. Each touch event goes first to
 * the tracker and then to the single-finger logic. That logic follows one active pointer and
 * translates the view by its movement, unless the tracker reports a gesture in progress. The whole
 * sequence runs twice per event: first against the held view, then against the view the event was
 * delivered to. A touch-down can also clear the sticker selection in the activity when it is in
 * edit state 3.
 */
package app.overlay;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

public final class StickerTouchListener implements View.OnTouchListener {
    /**
     * Id of the finger that drives dragging; -1 means none.
     */
    public int activePointerId = -1;
    /**
     * Finger position at the last down or pointer switch, in view coordinates. Moves are measured
     * from here, and it is not updated while moving.
     */
    public float lastX;
    public float lastY;
    public final View view;
    public final TwoFingerTracker gesture;
    public final StickerTouchCallback listener;

    public StickerTouchListener(ImageView view, StickerTouchCallback listener2) {
        this.view = (View) view;
        this.gesture = new TwoFingerTracker(new TransformGestureListener(this));
        this.listener = listener2;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, turning a local
     * delta into a parent-space offset. For example, with scale 2 and no rotation, a 10 px local
     * move shifts the view 20 px.
     */
    public static void translateView(View view, float dx, float dy) {
        float[] point = new float[]{dx, dy};
        view.getMatrix().mapVectors(point);
        float delta1 = point[0];
        float delta2 = point[1];
        view.setTranslationX(view.getTranslationX() + delta1);
        view.setTranslationY(view.getTranslationY() + delta2);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View view = this.view;
        // Forces the view visible on any touch.
        view.setVisibility(View.VISIBLE);
        TwoFingerTracker gesture = this.gesture;

        gesture.onTouchEvent(event, view);

        int actionWithPointer = event.getAction();
        // First pass, against this.view.
        switch (actionWithPointer & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = (actionWithPointer & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                // When the driving finger lifts, dragging continues with the other of the first
                // two pointers and restarts from its position, so the view does not jump. Index 0
                // lifting hands over to index 1, and any other index hands over to index 0.
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                Rect outRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                activePointerId = event.getPointerId(0);
                if (listener != null) {
                    // The callback is cast to the activity, so it must be a
                    // NeonBackgroundChangerActivity. In edit state 3 a touch here deselects the
                    // current sticker, hides its controls and closes the text panel.
                    NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) listener;
                    if (activity.editState == 3) {
                        activity.stickerView.setControlsVisible(false);
                        activity.stickerView.currentSticker = null;
                        activity.stickerView.invalidate();
                        activity.hideTextPanel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIdIndex = event.findPointerIndex(activePointerId);
                if (pointerIdIndex != -1) {
                    float currentX = event.getX(pointerIdIndex);
                    float currentY = event.getY(pointerIdIndex);
                    // Dragging is suppressed while the tracker runs a two-finger gesture, which
                    // moves the view through its focus point instead.
                    if (!gesture.gestureActive) {
                        StickerTouchListener.translateView(view, currentX - lastX, currentY - lastY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }

        // The second pass repeats the tracker call and the pointer handling for v, the view that
        // received the event.
        gesture.onTouchEvent(event, v);

        int actionWithPointerEnd = event.getAction();
        switch (actionWithPointerEnd & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:

                int pointerIndex = (actionWithPointerEnd & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId != activePointerId) {
                    return true;
                }
                int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                lastX = event.getX(newPointerIndex);
                lastY = event.getY(newPointerIndex);
                activePointerId = event.getPointerId(newPointerIndex);
                return true;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                Rect outRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                int pointerIdIndex = event.findPointerIndex(activePointerId);
                if (pointerIdIndex != -1) {
                    float currentX = event.getX(pointerIdIndex);
                    float currentY = event.getY(pointerIdIndex);
                    if (!gesture.gestureActive) {
                        StickerTouchListener.translateView(v, currentX - lastX, currentY - lastY);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                return true;
            // Every action is consumed by returning true, so the view keeps receiving the rest of
            // the gesture.
            default:
                return true;
        }
        // Only ACTION_DOWN reaches here, making its first pointer the active one.
        activePointerId = event.getPointerId(0);
        return true;
    }
}
