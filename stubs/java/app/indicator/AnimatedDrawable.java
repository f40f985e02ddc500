// Stand-in for the discrete-seekbar library's MarkerDrawable (a drawable animating between two states).
package app.indicator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimatedDrawable extends Drawable {
    public long startTime;
    public int duration = 250;
    public Interpolator interpolator = new LinearInterpolator();
    public Runnable updater;
    public float startValue;
    public float currentValue;
    public boolean reverse;
    public boolean running;
    public AnimationListener listener;

    public void updateBounds(Rect bounds) {
    }

    /**
     * Draws nothing and never uses the animation fields, unlike the library's marker drawable,
     * which paints its marker shape.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
