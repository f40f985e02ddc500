package com.velradex.neonbackgroundchanger.drip.bottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.media.UiTaskRunner;
import app.navigation.NavigationListener;

/**
 * The bottom bar: a row of BubbleToggleView items of which one is active. A tap activates the
 * tapped item and tells the listener its position.
 */
public class BubbleNavigationLinearView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_SPACING = 0;

    public ArrayList items;
    public NavigationListener navigationListener;
    public int selectedIndex;
    public boolean restoring;
    public Typeface typeface;
    public SparseArray badges;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Collects the items, wires their clicks and marks the starting item once laid out.
        post(new UiTaskRunner(this, 3));
    }

    public void setNavigationChangeListener(NavigationListener listener) {
        navigationListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (items != null) {
            for (Object item : items) {
                ((BubbleToggleView) item).setTitleTypeface(typeface);
            }
        }
    }

    /** Activates the item at position as if it had been tapped. */
    public void setCurrentActiveItem(int position) {
        if (items == null) {
            selectedIndex = position;
            return;
        }
        if (position == selectedIndex || position < 0 || position >= items.size()) {
            return;
        }
        ((BubbleToggleView) items.get(position)).performClick();
    }

    @Override
    public void onClick(View view) {
        int index = items.indexOf(view);
        if (index < 0 || index == selectedIndex) {
            return;
        }
        ((BubbleToggleView) items.get(selectedIndex)).setInitialState(false);
        ((BubbleToggleView) view).setInitialState(true);
        selectedIndex = index;
        if (navigationListener != null) {
            navigationListener.onNavigationChanged(view, index);
        }
    }
}
