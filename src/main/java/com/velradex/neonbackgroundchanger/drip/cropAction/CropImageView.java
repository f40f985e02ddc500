/*
 * Draws every highlight over the fitted photo with the view's current image matrix and routes one
 * finger to them: a down picks the first highlight that accepts the drag, focuses only it and
 * hands it to CropImage, so Confirm cuts that rectangle; moves drag it; any other action ends the
 * drag.
 */
package com.velradex.neonbackgroundchanger.drip.cropAction;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.crop.CropHighlight;

/**
 * The photo of the crop screen with its crop rectangles on top. A finger inside a rectangle moves
 * it; a finger on its edge or corner resizes it.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Drawn in list order, so later ones paint over earlier ones; also the order in which a down
     * tries them.
     */
    public final ArrayList highlights = new ArrayList();
    public CropHighlight active;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            ((CropHighlight) highlights.get(i)).draw(canvas, getImageMatrix());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = null;
                for (int i = 0; i < highlights.size(); i++) {
                    CropHighlight highlight = (CropHighlight) highlights.get(i);
                    // The first highlight accepting the touch wins; later ones are not tried.
                    if (highlight.startDrag(event.getX(), event.getY(), getImageMatrix())) {
                        active = highlight;
                        for (int j = 0; j < highlights.size(); j++) {
                            ((CropHighlight) highlights.get(j)).focused = highlights.get(j) == highlight;
                        }
                        if (getContext() instanceof CropImage) {
                            ((CropImage) getContext()).highlight = highlight;
                        }
                        break;
                    }
                }
                invalidate();
                // Returning false when nothing was hit leaves the gesture unclaimed, so its moves
                // never arrive here.
                return active != null;
            case MotionEvent.ACTION_MOVE:
                if (active != null) {
                    active.drag(event.getX(), event.getY(), getImageMatrix());
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and a second finger's down all clear the drag.
                active = null;
                return true;
        }
    }
}
