package com.velradex.neonbackgroundchanger.drip.filters.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import scrolling.ViewPagerScroller;

/**
 * A ViewPager that ignores touch, so swiping never changes the page. Pages can still be changed
 * from code.
 */
public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Replace the pager's scroller through reflection
        try {
            // If the field "mScroller" is absent, the exception is caught and the pager keeps its
            // own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getContext());
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Swiping is disabled: touch events are never handled
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets child views still receive their touches.
        return false;
    }
}
