/*
 * An image view that draws a touch cursor over the editor. AutoMainActivity writes centerX,
 * centerY, offsetY and circleRadius, calls setMode and invalidates; onDraw then draws according to
 * mode. It draws nothing in 0, a blue ring offsetY above the touch in 1, a faded red cross a fixed
 * crossOffset above in 2, and a red cross plus strokePath in 3. A green dot marks the touch point
 * itself whenever offsetY is positive or the mode is 2.
 */
package com.velradex.neonbackgroundchanger.drip.erase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class BrushView extends AppCompatImageView {
    public final int MODE_CROSS;
    public final Path strokePath;
    public final float crossHalfLength;
    /**
     * density is truncated to int, so sizes move in steps: at 2.75 it is 2, giving crossHalfLength
     * 66, offsetY 200, dotRadius 20 and crossOffset 132.
     */
    public final int density;
    public final float dotRadius;
    public final float crossOffset;
    public float offsetY;
    public float centerY;
    public float circleRadius;
    public int mode;
    public float centerX;
    public final int fadeAlpha;
    public final int MODE_CROSS_FADED;
    public final int MODE_BRUSH;

    public BrushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The modes are MODE_BRUSH 1, MODE_CROSS_FADED 2 and MODE_CROSS 3, and the view starts in
        // brush mode.
        mode = MODE_BRUSH = 1;
        MODE_CROSS = 3;
        MODE_CROSS_FADED = 2;
        fadeAlpha = 200;
        DisplayMetrics displayMetrics = BrushView.this.getResources().getDisplayMetrics();
        // density is not set yet at this point, so the cursor starts at the origin
        centerX = 0;
        centerY = 0;
        this.density = (int) displayMetrics.density;
        crossHalfLength = BrushView.this.density * 33;
        strokePath = new Path();
        // This default applies until AutoMainActivity copies its threshold in.
        offsetY = BrushView.this.density * 100;
        dotRadius = BrushView.this.density * 10;
        crossOffset = BrushView.this.density * 66;
        // The ring radius stays at crossHalfLength until updateBrushCursor sets it to brushSize /
        // 2.
        circleRadius = BrushView.this.crossHalfLength;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Drawing TRANSPARENT in the default SRC_OVER mode leaves the image as it is, so mode 0
        // shows only the image.
        if (mode == 0) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            if (mode == MODE_CROSS) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStrokeWidth(density * 3);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(strokePath, paint);
            }
            if (offsetY > 0 || mode == MODE_CROSS_FADED) {
                Paint paint = new Paint();
                paint.setColor(Color.GREEN);
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, paint);
            }
            if (mode == MODE_BRUSH) {
                Paint paint = new Paint();
                paint.setColor(Color.BLUE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density * 3);
                paint.setStyle(Paint.Style.STROKE);
                // The ring is lifted by offsetY to sit where onImageTouch actually draws.
                canvas.drawCircle(centerX, centerY - offsetY, circleRadius, paint);
            } else if (mode == MODE_CROSS) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 3);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density * 3);
                canvas.drawLine(centerX - crossHalfLength, centerY - offsetY,
                        centerX + crossHalfLength, centerY - offsetY, paint);
                canvas.drawLine(centerX, centerY - crossHalfLength - offsetY
                        , centerX, centerY + crossHalfLength - offsetY, paint);
            } else if (mode == MODE_CROSS_FADED) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(fadeAlpha, 230, 4, 15));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 3);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density * 3);
                // The faded cross uses crossOffset instead of offsetY, so its height stays fixed
                // whatever offsetY is.
                canvas.drawLine(centerX - crossHalfLength, centerY - crossOffset,
                        centerX + crossHalfLength, centerY - crossOffset, paint);
                canvas.drawLine(centerX, centerY - crossHalfLength - crossOffset,
                        centerX, centerY + crossHalfLength - crossOffset, paint);
            }
        }
    }

    /**
     * Only stores the mode; callers must invalidate to redraw, as resetToBrushMode does.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
