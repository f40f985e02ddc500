/*
 * Turns the two-finger measurements of a TwoFingerTracker into scale, rotation and translation of
 * a view. onGestureStart records the focus point as the pivot and the finger vector as the
 * reference direction. Each applyTransform compares the current readings with these and with the
 * tracker's baseline span.
 */
package app.overlay;

import android.graphics.PointF;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.neon.NeonVector2D;

import app.gesture.GestureListener;

public final class TransformGestureListener extends GestureListener {
    /**
     * Finger vector at gesture start; it is normalized in place on each transform.
     */
    public final NeonVector2D direction = new NeonVector2D();
    public float pivotX;
    public float pivotY;
    public final StickerTouchListener owner;

    public TransformGestureListener(StickerTouchListener owner2) {
        super();
        this.owner = owner2;
    }

    @Override
    public void onGestureStart(TwoFingerTracker detector) {
        this.pivotX = detector.focusX;
        this.pivotY = detector.focusY;
        this.direction.set(detector.vector);
    }

    @Override
    public void applyTransform(View view, TwoFingerTracker detector) {
        // -1 marks a value not yet computed since the tracker's last update. The factor is the
        // current finger span over the span in the tracker's baseline event: 100 px growing to 120
        // px gives 1.2.
        if (detector.scaleFactor == -1.0F) {
            float startLength;
            if (detector.startLength == -1.0F) {
                startLength = detector.deltaX;
                float deltaY = detector.deltaY;
                detector.startLength = (float) Math.sqrt(startLength * startLength + deltaY * deltaY);
            }

            startLength = detector.startLength;
            if (detector.endLength == -1.0F) {
                float startDx = detector.startDx;
                float startDy = detector.startDy;
                detector.endLength = (float) Math.sqrt(startDx * startDx + startDy * startDy);
            }

            detector.scaleFactor = startLength / detector.endLength;
        }

        float scaleFactor = detector.scaleFactor;
        // Normalize both vectors in place before measuring the angle between them
        PointF direction = this.direction;
        float directionX = direction.x;
        float directionY = direction.y;
        float directionLength = (float) Math.sqrt(directionX * directionX + directionY * directionY);
        direction.x /= directionLength;
        direction.y /= directionLength;
        PointF vector = detector.vector;
        float vectorX = vector.x;
        float vectorY = vector.y;
        float vectorLength = (float) Math.sqrt(vectorX * vectorX + vectorY * vectorY);
        vector.x /= vectorLength;
        vector.y /= vectorLength;
        double angle = Math.atan2(vector.y, vector.x);
        angle -= Math.atan2(direction.y, direction.x);
        // Radians to degrees. Example: a reference vector pointing right and a current vector
        // pointing down give 90° minus 0°, a 90° turn.
        float rotationDelta = (float) (angle * 57.29577951308232);
        float dx = detector.focusX - this.pivotX;
        float dy = detector.focusY - this.pivotY;
        // Changing the pivot moves where the view is drawn. The local origin is therefore mapped
        // before and after the change, and the difference is taken back out of the translation,
        // keeping the view in place.
        if (view.getPivotX() != this.pivotX || view.getPivotY() != this.pivotY) {
            float[] point = new float[]{0.0F, 0.0F};
            view.getMatrix().mapPoints(point);
            view.setPivotX(this.pivotX);
            view.setPivotY(this.pivotY);
            float[] point2 = new float[]{0.0F, 0.0F};
            view.getMatrix().mapPoints(point2);
            float deltaOffsetX = point2[0] - point[0];
            float deltaOffsetY = point2[1] - point[1];
            view.setTranslationX(view.getTranslationX() - deltaOffsetX);
            view.setTranslationY(view.getTranslationY() - deltaOffsetY);
        }

        StickerTouchListener.translateView(view, dx, dy);
        // Scale is clamped to 0..10, and the X factor is used for both axes, keeping the aspect
        // ratio.
        float newScaleX = Math.max(0.0F, Math.min(10.0F, view.getScaleX() * scaleFactor));
        view.setScaleX(newScaleX);
        view.setScaleY(newScaleX);
        float currentRotation = view.getRotation();
        float newRotation = currentRotation + rotationDelta;
        // Wraps rotation into -180..180: 170 plus 20 gives 190, stored as -170.
        if (newRotation > 180.0F) {
            newRotation -= 360.0F;
        } else if (newRotation < -180.0F) {
            newRotation += 360.0F;
        }

        view.setRotation(newRotation);
    }

    @Override
    public void onGestureEnd() {
    }
}
