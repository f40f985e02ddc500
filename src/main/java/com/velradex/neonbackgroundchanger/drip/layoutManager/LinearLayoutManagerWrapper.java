package com.velradex.neonbackgroundchanger.drip.layoutManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.d1_2;
import androidx.recyclerview.widget.y0_2;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    @Override
    public final boolean G0() {
        return false;
    }

    @Override
    public final void h0(y0_2 recycler, d1_2 state) {
        // An IndexOutOfBoundsException from the inherited h0 is printed and swallowed, so this
        // call never rethrows it.
        try {
            super.h0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public LinearLayoutManagerWrapper() {
        super(0);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
