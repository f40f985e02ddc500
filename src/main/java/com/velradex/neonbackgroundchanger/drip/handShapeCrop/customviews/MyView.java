/*
 * An image view that lets the user drag, pinch-scale and rotate an image with one or two fingers,
 * and then render the result into a new bitmap. Each gesture snapshots the live matrix when it
 * starts, and every move rebuilds the live matrix from that snapshot, so changes are measured from
 * the start of the gesture rather than added up. The first touch copies the CENTER_CROP placement
 * into the matrix and switches to MATRIX scaling. getBitmap needs a bitmap set through
 * setImageBitmap first.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velradex.neonbackgroundchanger.drip.erase.TouchImageView;

public class MyView extends TouchImageView {
    /**
     * The bitmap last passed to setImageBitmap; getBitmap draws it and getNext returns it.
     */
    public Bitmap image;

    /**
     * Set on the first ACTION_DOWN; from then on the matrix is no longer re-read from the
     * CENTER_CROP layout.
     */
    public boolean scaleTypeSet;
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    /**
     * DRAG after the first finger goes down, ZOOM after a second finger, and NONE once a finger
     * lifts.
     */
    public int touchMode = NONE;
    /**
     * Angle in degrees between the two pointers when the second finger lands; moves rotate by the
     * difference from it.
     */
    public float initialAngle = 0f;
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    /**
     * Finger spacing at the start of a pinch; on each move, the current spacing is divided by it
     * to get the scale.
     */
    public float startDistance = 1f;
    /**
     * Pointer x0, x1, y0, y1 at the start of the pinch; moves only check that it is non-null
     * before rotating.
     */
    public float[] pointerCoords = null;
    /**
     * Nine-value scratch array that getBitmap uses to save and restore the matrix.
     */
    public float[] matrixValues;
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        matrixValues = new float[9];
        setScaleType(ScaleType.CENTER_CROP);
        setEnabled(true);
    }
    /**
     * Angle of the vector from pointer 1 to pointer 0 via atan2, in degrees from -180 to 180.
     * Pointer 0 at (0,100) and pointer 1 at (0,0) give 90. The event must hold two pointers.
     */
    public static float calculateAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double angleInRadians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(angleInRadians);
    }
    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    public static float calculateDistance(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float)(Math.sqrt( (y*y) + (x*x) ));
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Masking drops the pointer index, so a second finger at any index matches
        // ACTION_POINTER_DOWN/UP.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final PointF currentPoint = startPoint;
        // Both are aliases of inherited matrices, so changes made here persist across events:
        // matrix holds the gesture-start snapshot and matrix2 the live transform.
        Matrix matrix = savedMatrix;;
        Matrix matrix2 = currentMatrix;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scaleTypeSet) {
                    // Copying the laid-out matrix before switching to MATRIX keeps the image where
                    // CENTER_CROP put it.
                    matrix2.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                    scaleTypeSet = true;
                }
                matrix.set(matrix2);
                currentPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = calculateDistance(event);
                // Re-snapshot so the pinch starts from whatever the drag produced.
                matrix.set(matrix2);
                midPoint.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2);

                touchMode = ZOOM;
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                initialAngle = calculateAngle(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Restore, then translate by the total offset: a down at (100,100) and a move
                    // to (130,90) shift the snapshot by (30,-10).
                    matrix2.set(matrix);
                    matrix2.postTranslate(event.getX() - currentPoint.x,event.getY() - currentPoint.y);
                    tempMatrix.set(matrix2);
                } else if (touchMode == ZOOM && event.getPointerCount() == 2) {
                    float distance = calculateDistance(event);
                    matrix2.set(matrix);
                    // Below 10 px spacing, scaling is skipped; otherwise a start of 200 and a
                    // current 300 scale by 1.5 about the start midpoint.
                    if (distance > 10f) {
                        float scale = distance / startDistance;
                        matrix2.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation
                    if (pointerCoords != null) {
                        float currentAngle = calculateAngle(event);
                        float adjustedAngle = currentAngle - initialAngle;

                        // Rotates about the view centre, not the pinch midpoint; an initial 30°
                        // and current 45° rotate by 15°.
                        matrix2.postRotate(adjustedAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                touchMode = NONE;
                pointerCoords = null;
                break;
        }
        // Applied after every event, including up and cancel.
        setImageMatrix(matrix2);
        return handled;
    }

    @Override
    public final void buildDrawingCache() {
        super.buildDrawingCache();
    }
    public Bitmap getBitmap(){
        // m is the same object as currentMatrix: it is moved to the bitmap's corner for the
        // drawing and then set back, so the view keeps its zoom and rotation. Output size is the
        // bounds of the zoomed and rotated image; e.g. 1000x800 at 0.5 gives 500x400.
        Matrix m = currentMatrix;
        m.getValues(matrixValues);
        RectF bounds = new RectF(0, 0, image.getWidth(), image.getHeight());
        m.mapRect(bounds);
        // Size is rounded, so bounds below half a pixel give zero, which Bitmap.createBitmap
        // rejects with an exception.
        Bitmap newBm = Bitmap.createBitmap(
                Math.round(bounds.width()),
                Math.round(bounds.height()),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newBm);
        m.postTranslate(-bounds.left, -bounds.top);
        c.setMatrix(m);
        c.drawBitmap(image,0,0, null);
        m.setValues(matrixValues);

        return  newBm;
    }
    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        super.setImageBitmap(bm);
        int width = image.getWidth();
        int height = image.getHeight();

    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public void setPosition(int pos) {
    }
    /**
     * Returns the bitmap as set, untouched by gestures; getBitmap gives the transformed copy.
     */
    @Override
    public Bitmap getNext() {
        return image;
    }

}
