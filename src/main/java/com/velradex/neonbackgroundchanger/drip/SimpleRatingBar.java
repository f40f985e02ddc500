/*
 * Draws five stars in equal cells across the width, filled up to the rating with a partly filled
 * star for a fraction, and turns touches into whole-star ratings. Both setRating and the touch
 * handler write the shared rating field through normalizeRating and then redraw. setRating always
 * notifies the listener with false, while a touch notifies it only on ACTION_UP, with true. When
 * the height is not fixed by the parent, it becomes one star cell wide.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.RatingAnimator;
import app.media.ValueListener;

/**
 * A row of five stars. A touch sets the rating in whole stars and reports it to the listener as
 * coming from the user; setRating reports it as set by code.
 */
public class SimpleRatingBar extends View {
    public static final int NUMBER_OF_STARS = 5;

    public float rating;
    public ValueListener ratingListener;
    public ValueAnimator animator;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(255, 193, 7));
        borderPaint.setColor(Color.rgb(255, 160, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    public int getNumberOfStars() {
        return NUMBER_OF_STARS;
    }

    /** Keeps a rating within 0 and the number of stars. */
    public float normalizeRating(float value) {
        return Math.max(0f, Math.min(value, NUMBER_OF_STARS));
    }

    public void setRating(float value) {
        rating = normalizeRating(value);
        invalidate();
        if (ratingListener != null) {
            ratingListener.onValueChanged(rating, false);
        }
    }

    public void setOnRatingBarChangeListener(ValueListener listener) {
        ratingListener = listener;
    }

    public RatingAnimator getAnimationBuilder() {
        return new RatingAnimator(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For a width of 500 and no exact height, the height is 500 / 5 = 100, so each star cell
        // is square; the height is at least 1 pixel.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.max(1, width / NUMBER_OF_STARS);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = (float) getWidth() / NUMBER_OF_STARS;
            // Rounds up to the star under the finger: with starWidth 100, x = 250 gives ceil(2.5)
            // = 3; x = 0 or less gives 0, and anything past the right edge is clamped to 5.
            rating = normalizeRating((float) Math.ceil(event.getX() / starWidth));
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Calling performClick from a consumed touch keeps the click and accessibility
                // events a plain tap would send.
                performClick();
                if (ratingListener != null) {
                    ratingListener.onValueChanged(rating, true);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) getWidth() / NUMBER_OF_STARS;
        // The star's outer diameter is 90% of the smaller of the cell width and the height, which
        // leaves a margin around each star.
        float size = Math.min(starWidth, getHeight()) * 0.9f;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float cx = starWidth * i + starWidth / 2f;
            float cy = getHeight() / 2f;
            starPath.reset();
            // The ten vertices alternate between an outer point (even p) and an inner point at 0.4
            // of that radius, 36 degrees apart, starting straight up; y is subtracted because
            // canvas y grows downward.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 2 + p * Math.PI / 5;
                float radius = (p % 2 == 0 ? size : size * 0.4f) / 2f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy - (float) (radius * Math.sin(angle));
                if (p == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            // For a rating of 2.5, stars 0 and 1 fill completely, and star 2 fills only left of a
            // clip that is half the star's width.
            if (rating >= i + 1) {
                canvas.drawPath(starPath, fillPaint);
            } else if (rating > i) {
                // save and restore keep the clip from cutting the border and the stars drawn after
                // it.
                canvas.save();
                canvas.clipRect(cx - size / 2f, 0, cx - size / 2f + size * (rating - i), getHeight());
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            // The border is drawn over every star, so an empty star still shows its outline.
            canvas.drawPath(starPath, borderPaint);
        }
    }
}
