package com.velradex.neonbackgroundchanger.drip.erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that keeps its own image matrix. While panning is on (the eraser's zoom mode), one
 * finger moves the image and two fingers zoom it; otherwise touches are only consumed, and a
 * subclass or touch listener does the work.
 */
public class TouchImageView extends AppCompatImageView {
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    /** The matrix when the gesture began. */
    public final Matrix savedMatrix = new Matrix();
    /** The matrix shown now. */
    public final Matrix currentMatrix = new Matrix();
    /** The last matrix a drag produced. */
    public final Matrix tempMatrix = new Matrix();
    /** What onTouchEvent answers: touches are consumed so the whole gesture arrives. */
    public boolean handled = true;
    public boolean panEnabled;
    public int mode = NONE;
    public final PointF start = new PointF();
    public final PointF mid = new PointF();
    public float startDistance = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns panning and zooming on or off; the image keeps where it was shown. */
    public void setPan(boolean pan) {
        if (pan && !panEnabled) {
            currentMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(currentMatrix);
        }
        panEnabled = pan;
        mode = NONE;
    }

    /** The bitmap shown, or null when the image is not a bitmap. */
    public Bitmap getNext() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!panEnabled) {
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(currentMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                if (startDistance > 10f) {
                    savedMatrix.set(currentMatrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    tempMatrix.set(currentMatrix);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float distance = distance(event);
                    if (distance > 10f) {
                        float scale = distance / startDistance;
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            default:
                break;
        }
        setImageMatrix(currentMatrix);
        return true;
    }

    public static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
