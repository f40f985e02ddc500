/*
 * A LinearLayout whose background is a rectangular GradientDrawable, rebuilt from baseColor and
 * cornerRadius each time either setter runs.
 */
package com.velradex.neonbackgroundchanger.drip.image_down_loading;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velradex.neonbackgroundchanger.drip.R;

import network.NetworkUtils;

public class BackgroundLayout extends LinearLayout {
    public int baseColor;
    public float cornerRadius;

    public BackgroundLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // cornerRadius is still 0 here, so the first background has square corners. baseColor is
        // not set and stays 0 until setBaseColor runs, so a setCornerRadius call made before that
        // draws with color 0.
        int color = getContext().getResources().getColor(R.color.loading_default_color);
        applyBackground(this.cornerRadius, color);
    }

    public final void applyBackground(float f, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, so the corner radius takes effect.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(f);
        setBackground(gradientDrawable);
    }

    public void setCornerRadius(float f) {
        Context context = getContext();
        // The screen density is read once and cached in the shared static NetworkUtils.device; a
        // value of 0 means it has not been read yet.
        if (NetworkUtils.device == 0.0f) {
            NetworkUtils.device = context.getResources().getDisplayMetrics().density;
        }
        // The dp value is turned into pixels and truncated toward zero, for example 5 dp at
        // density 2.75 gives 13.75, stored as 13.0.
        this.cornerRadius = (float) ((int) (f * NetworkUtils.device));
        applyBackground(this.cornerRadius, this.baseColor);
    }

    public void setBaseColor(int i) {
        this.baseColor = i;
        applyBackground(this.cornerRadius, this.baseColor);
    }
}
