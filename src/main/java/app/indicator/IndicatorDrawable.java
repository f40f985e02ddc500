package app.indicator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Round value marker that a DiscreteSeekBar shows above its thumb while the user drags. It opens
 * a short delay after the touch starts (started) and closes when the touch ends.
 */
public class IndicatorDrawable extends Drawable {
    /** True while the marker is open and drawn. */
    public boolean started;
    /** True between the touch start and the moment the marker opens. */
    public boolean pending;
    public String text = "";
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Opens the marker once the delay has passed. */
    public final Runnable updater = new Runnable() {
        @Override
        public void run() {
            started = true;
            invalidateSelf();
            pending = false;
        }
    };

    public IndicatorDrawable(int color, int textColor, float textSize) {
        circlePaint.setColor(color);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Schedules the marker to open after delayMillis. */
    public final void animateToPressed(long delayMillis) {
        scheduleSelf(updater, SystemClock.uptimeMillis() + delayMillis);
        pending = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!started) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
