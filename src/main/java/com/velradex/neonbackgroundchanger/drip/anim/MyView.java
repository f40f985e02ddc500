/*
 * Image view that draws a second bitmap over the part of the normal image to the right of a
 * vertical line set by a percentage, as a before/after reveal. setPercentage moves the line and
 * redraws; setSecondBitmap supplies the overlay, which onDraw paints only when it is not null.
 */
package com.velradex.neonbackgroundchanger.drip.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class MyView extends AppCompatImageView {
    public float percentage;
    public final Path clipPath = new Path();
    public Paint clipPaint;
    public Bitmap secondBitmap;

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPercentage(0);
        clipPaint = new Paint();
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

    }

    /**
     * Values above 100 are clamped and lower values are not; 50 becomes 0.5, which puts the line
     * at half the width.
     */
    public void setPercentage(int percent) {
        if (percent > 100) percent = 100;
        percentage = percent / 100.0f;
        invalidate();
    }

    /**
     * No invalidate here, so the new bitmap appears at the next redraw.
     */
    public void setSecondBitmap(Bitmap second) {
        secondBitmap = second;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (secondBitmap != null) {
            clipPath.reset();
            // Rectangle from x = width × percentage to the right edge at full height; with width
            // 400 and 25 percent it covers x 100 to 400.
            clipPath.moveTo(getWidth() * percentage, 0);
            clipPath.lineTo(getWidth() * percentage, getHeight());
            clipPath.lineTo(getWidth(), getHeight());
            clipPath.lineTo(getWidth(), 0);
            clipPath.close();
            // The paint uses DST_OVER, so the filled path goes behind the image already drawn
            // rather than over it.
            canvas.drawPath(clipPath, clipPaint);
            // Clipping limits the second bitmap, drawn from 0,0, to the rectangle right of the
            // line.
            canvas.clipPath(clipPath);
            canvas.drawBitmap(secondBitmap, 0, 0, null);
        }
    }
}
