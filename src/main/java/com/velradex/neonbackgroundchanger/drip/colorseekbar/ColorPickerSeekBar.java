/*
 * A horizontal seek bar that paints a multi-stop gradient as its track and turns the slider
 * position into an opaque colour for a SeekBarListener. onSizeChanged rebuilds the track for the
 * new width and resets the range, and onProgressChanged maps each position to a colour. The bar
 * registers itself as its own change listener and forwards the touch start and stop events to the
 * same SeekBarListener.
 */
package com.velradex.neonbackgroundchanger.drip.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;
import app.seekbar.SeekBarListener;

public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public SeekBarListener listener;
    public Drawable thumb;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the measured width minus the thumb's intrinsic width, and CLAMP
        // repeats the end colours beyond that. getThumb returns only what setThumb stored, so a
        // thumb must be set before the first size change.
        Shader linearGradient = new LinearGradient(0.0f, 0.0f, (float) (getMeasuredWidth() - getThumb().getIntrinsicWidth()), 0.0f, new int[]{-16777216, -16776961, -16711936, -16711681, -65536, -65281, -256, -1}, null, Shader.TileMode.CLAMP);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setShader(linearGradient);
        setProgressDrawable(shapeDrawable);
        // Seven 256-step segments give 1792 positions, 0 to 1791. Progress is reset to the last
        // one on every size change, which maps to red 255, green 255, blue 1791 % 256 = 255.
        setMax(1791);
        setProgress(1791);
    }

    public void setOnColorSeekbarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public ColorPickerSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Registering itself lets this class translate progress into colours before anything
        // reaches the outside listener.
        setOnSeekBarChangeListener(this);
    }

    @Override
    public Drawable getThumb() {
        return this.thumb;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener attached, progress changes are dropped without computing a colour.
        if (this.listener != null) {
            // Each 256-step segment blends between two neighbouring gradient stops.
            int red;
            int green;
            int blue;
            // For example, progress 600 falls in the 512 to 767 segment, giving red 0, green 255
            // and blue 600 % 256 = 88.
            if (progress < 256) {
                red = 0;
                green = 0;
                blue = progress;
            } else if (progress < 512) {
                red = 0;
                green = progress % 256;
                blue = 255 - (progress % 256);
            } else if (progress < 768) {
                red = 0;
                green = 255;
                blue = progress % 256;
            } else if (progress < 1024) {
                red = progress % 256;
                green = 255 - red;
                blue = 255 - red;
            } else if (progress < 1280) {
                red = 255;
                green = 0;
                blue = progress % 256;
            } else if (progress < 1536) {
                red = 255;
                green = progress % 256;
                blue = 255 - green;
            } else if (progress < 1792) {
                red = 255;
                green = 255;
                blue = progress % 256;
            } else {
                red = 0;
                green = 0;
                blue = 0;
            }
            // Alpha is fixed at 255, so every reported colour is opaque.
            this.listener.onProgressChanged(seekBar, Color.argb(255, red, green, blue));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            this.listener.onStartTrackingTouch();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            this.listener.onStopTrackingTouch();
        }
    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
        // The drawable is kept here because getThumb reads this field rather than the superclass.
        this.thumb = drawable;
    }
}
