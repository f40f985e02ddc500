/*
 * Draws one dot per page, centred in the view, with the selected page's dot white and every other
 * dot grey. setCount and setSelection only store their value and request a redraw, and onDraw lays
 * the dots out from the current width and height.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the selected page's dot filled.
 */
public class PageIndicatorView extends View {
    public int count;
    public int selection;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        // Pulls the selection back onto the last dot when the count shrinks, so selection 4 with a
        // new count of 3 becomes 2, and a count of 0 gives 0.
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn, which also keeps count - 1 from going negative below.
        if (count <= 0) {
            return;
        }
        // Each dot's diameter is half the height, and centres are four radii apart, so the gap
        // equals one dot; for width 200, height 20 and count 3, radius is 5, step is 20 and startX
        // is (200 - 40) / 2 = 80, giving centres 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4f;
        float startX = (getWidth() - step * (count - 1)) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + i * step, centerY, radius, paint);
        }
    }
}
