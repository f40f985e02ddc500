/*
 * Keeps touch state between events: the last raw position of the dragging finger, and the last
 * distance and angle between the first two fingers. Each move applies only the change since the
 * previous event and then stores the new reading, so scale is multiplied and rotation and
 * translation are added step by step. Every event returns true, so the view keeps receiving the
 * whole gesture.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two (between 0.5x and 10x), through
 * the view's translation and scale. Turning with two fingers also rotates the view, but only while
 * enabled is set.
 */
public final class ViewTransformHelper implements View.OnTouchListener {
    /**
     * enabled gates only rotation; pinch scaling and dragging still run when it is false.
     */
    public boolean enabled = true;
    public final float minimumScale = 0.5f;
    public final float maximumScale = 10.0f;
    public float lastX;
    public float lastY;
    public float lastSpan;
    public float lastAngle;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Span and angle are seeded only when the second finger lands, so a third
                    // finger does not reset them.
                    this.lastSpan = span(event);
                    this.lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    // A zero span would divide by zero, so scaling is skipped then. Example: scale
                    // 2 with the span going from 100 px to 150 px gives 3.
                    if (this.lastSpan > 0 && span > 0) {
                        float scale = view.getScaleX() * span / this.lastSpan;
                        // Clamped to the limits: for example, 8 × 2 = 16 becomes 10, and 0.6 × 0.5
                        // = 0.3 becomes 0.5.
                        scale = Math.max(this.minimumScale, Math.min(this.maximumScale, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    this.lastSpan = span;
                    float angle = angle(event);
                    if (this.enabled) {
                        // The turn between events is added; for example, the angle going from 30
                        // to 45 degrees rotates the view 15 degrees more.
                        view.setRotation(view.getRotation() + angle - this.lastAngle);
                    }
                    this.lastAngle = angle;
                } else if (event.findPointerIndex(this.activePointerId) >= 0) {
                    int index = event.findPointerIndex(this.activePointerId);
                    float x = event.getRawX(index);
                    float y = event.getRawY(index);
                    view.setTranslationX(view.getTranslationX() + x - this.lastX);
                    view.setTranslationY(view.getTranslationY() + y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays down, from where it is now.
                int upIndex = event.getActionIndex();
                int keepIndex = upIndex == 0 ? 1 : 0;
                this.activePointerId = event.getPointerId(keepIndex);
                this.lastX = event.getRawX(keepIndex);
                this.lastY = event.getRawY(keepIndex);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance in pixels between the first two pointers, in the view's own coordinates.
     */
    public static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1, from atan2, so between -180 and
     * 180.
     */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
