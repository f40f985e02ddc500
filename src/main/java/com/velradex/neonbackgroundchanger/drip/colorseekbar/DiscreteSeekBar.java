/*
 * A seek bar that is its own change listener: init creates the value marker with this view as its
 * drawable callback and registers itself with the superclass. Starting a drag animates the marker
 * open and calls onStart; each progress change forwards the value and redraws; onDraw places the
 * marker above the thumb and writes the progress into it while the marker is started. Stopping
 * hands off to DiscreteSeekBarCallback before calling onStop.
 */
package com.velradex.neonbackgroundchanger.drip.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.indicator.IndicatorDrawable;
import app.seekbar.DiscreteSeekBarCallback;
import app.seekbar.ProgressCallback;

/**
 * Seek bar with whole steps that shows the current value in a round marker above the thumb while
 * it is dragged, and reports start, progress and stop to a ProgressCallback.
 */
public class DiscreteSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /** Delay in milliseconds between the touch start and the marker opening. */
    public static final int INDICATOR_DELAY = 100;

    /**
     * Drawn in onDraw only while its started flag is set.
     */
    public IndicatorDrawable indicator;
    /** State of the value bubble window (app.media.UiTaskRunner kind 5 shows it). */
    public app.indicator.PopupIndicator popupState = new app.indicator.PopupIndicator();
    public ProgressCallback progressListener;

    public DiscreteSeekBar(Context context) {
        super(context);
        init();
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // The marker is blue with white text, with a 12 dp size value.
        indicator = new IndicatorDrawable(Color.rgb(33, 150, 243), Color.WHITE, 12 * density);
        indicator.setCallback(this);
        // SeekBar holds a single change listener, so callers register through
        // setOnProgressChangeListener rather than replacing this one.
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangeListener(ProgressCallback listener) {
        this.progressListener = listener;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the marker lets its invalidation requests, sent through the callback set in
        // init, redraw this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator.started) {
            Drawable thumb = getThumb();
            // The marker is a square as tall as the content area and sits that far above the top
            // padding, clamped to 0; with height 60 and padding 10 top and bottom, size is 40 and
            // top is max(10 - 40, 0) = 0.
            int size = Math.max(getHeight() - getPaddingTop() - getPaddingBottom(), 1);
            // Thumb bounds are relative to the padded, thumb-offset track, so adding the left
            // padding and subtracting the offset gives the thumb's centre in view coordinates.
            int centerX = getPaddingLeft() - getThumbOffset() + (thumb != null ? thumb.getBounds().centerX() : 0);
            int top = Math.max(getPaddingTop() - size, 0);
            indicator.setBounds(new Rect(centerX - size / 2, top, centerX + size / 2, top + size));
            indicator.text = String.valueOf(getProgress());
            indicator.draw(canvas);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
        // Redraws on every change, including changes made from code, so the marker's text follows
        // the progress.
        invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        indicator.animateToPressed(INDICATOR_DELAY);
        if (progressListener != null) {
            progressListener.onStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Handed off before the listener's onStop, so that work is done by the time the listener
        // hears the drag has ended.
        new DiscreteSeekBarCallback(this).onSeekBarRangeChanged();
        if (progressListener != null) {
            progressListener.onStop();
        }
    }
}
