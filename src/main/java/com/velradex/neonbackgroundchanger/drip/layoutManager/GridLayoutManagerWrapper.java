/*
 * A GridLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException during child layout, so a layout pass that hits one prints a stack
 * trace instead of crashing.
 */
package com.velradex.neonbackgroundchanger.drip.layoutManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutManagerWrapper extends GridLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the inherited onLayoutChildren is printed and swallowed, so this
        // call never rethrows it.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor used for XML inflation; the superclass reads span count and orientation from the
     * attributes.
     */
    public GridLayoutManagerWrapper(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
