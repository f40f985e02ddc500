/*
 * Extends ViewPager with looping page numbering, timed auto-scroll, and measuring by aspect ratio
 * or by the tallest child. With looping on and a MediaPagerAdapter, pager position 0 stands for
 * the last real item and position getRealCount()+1 for the first, and getIndicatorPosition and
 * getNextPosition turn pager positions into real item indexes. currentPosition and both
 * scroll-state fields are only read here. Auto-scroll posts autoScrollTask on a main-looper
 * Handler after interval milliseconds.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import pager.IndicatorListener;
import app.media.LoopingPageListener;
import app.media.MediaPagerAdapter;
import app.media.UiTaskRunner;

public class LoopingViewPager extends ViewPager {

    /**
     * Width divided by height for the whole pager; a value of 0 or below turns aspect sizing off.
     */
    public final float aspectRatio;

    /**
     * Width-to-height ratio that items should keep inside the pager; it is used only when
     * aspectRatio is above 0 and differs from it.
     */
    public final float secondaryAspectRatio;

    /**
     * The true default is replaced in the constructor by the isInfinite attribute, whose own
     * default is false.
     */
    public boolean looping    = true;

    public boolean autoStart  = false;

    public boolean wrapHeight = true;

    public int interval       = 5000;

    public int pageOffset   =   0;

    public int currentPosition   =   0;

    public boolean autoScrolling = false;

    /**
     * Bound to the main looper, so posted auto-scroll steps run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final UiTaskRunner autoScrollTask;

    public int previousScrollState = 0;

    public int scrollState = 0;

    public boolean wrapAround = true;

    public boolean smartIndicator = false;

    public IndicatorListener indicatorListener;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoScrollTask = new UiTaskRunner( this , 0);

        // Load styleable attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LoopingViewPager, 0, 0);
        try {
            looping = a.getBoolean(R.styleable.LoopingViewPager_isInfinite, false);
            autoStart = a.getBoolean(R.styleable.LoopingViewPager_autoScroll, false);
            wrapHeight = a.getBoolean(R.styleable.LoopingViewPager_wrap_content, true);
            interval = a.getInt(R.styleable.LoopingViewPager_scrollInterval, 5000);
            aspectRatio = a.getFloat(R.styleable.LoopingViewPager_viewpagerAspectRatio, 0f);
            secondaryAspectRatio = a.getFloat(R.styleable.LoopingViewPager_itemAspectRatio, 0f);
            autoScrolling = autoStart;
        } finally {
            a.recycle();
        }

        // Looping
        addOnPageChangeListener(new LoopingPageListener(this));

        // Position 1 is the first real item when looping; setAdapter repeats this for each new
        // adapter.
        if (looping) {
            setCurrentItem(1, false);
        }
    }

    /**
     * A MediaPagerAdapter is counted by its items, which leaves out the extra looping pages, and
     * null items count as 0. Other adapters give their full page count.
     */
    public int getIndicatorCount() {
        if (getAdapter() instanceof MediaPagerAdapter) {
            List<?> items = ((MediaPagerAdapter) getAdapter()).items;
            return items == null ? 0 : items.size();
        }
        return getAdapter().getCount();
    }

    public int getIndicatorPosition() {
        if (! looping) {
            return currentPosition;
        }
        if (! (getAdapter() instanceof MediaPagerAdapter)) {
            return currentPosition;
        }
        // Example with 3 real items (pages 0 to 4): page 0 gives 2, page 4 gives 0 and page 2
        // gives 1.
        if (currentPosition == 0) {
            List<?> items = ((MediaPagerAdapter) getAdapter()).items;
            return (items == null ? 0 : items.size()) - 1;
        }
        if (currentPosition == (((MediaPagerAdapter) getAdapter()).getRealCount() + 1)) {
            return 0;
        }
        return currentPosition - 1;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (looping) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(IndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
    }

    public void setIndicatorSmart(boolean smartIndicator) {
        this.smartIndicator = smartIndicator;
    }

    /**
     * Cancels any pending step and posts a new one after the new interval, so calling this also
     * turns auto-scroll on if it was off.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        // Reset it if it already is running
        autoScrolling = false;
        handler.removeCallbacks(autoScrollTask);
        autoScrolling = true;
        handler.postDelayed(autoScrollTask, this.interval);
    }

    /**
     * When idle, settling, or dragging straight after settling, the page counts as not moving and
     * the current indicator position is returned. Otherwise one page is added or taken away and,
     * with looping, converted to a real index. With 3 real items, position 1 going left gives 2,
     * position 3 going right gives 0, and position 2 going right gives 2.
     */
    public final int getNextPosition(boolean isRightScroll) {
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING || scrollState == ViewPager.SCROLL_STATE_IDLE || (previousScrollState == ViewPager.SCROLL_STATE_SETTLING && scrollState == ViewPager.SCROLL_STATE_DRAGGING)) {
            return getIndicatorPosition();
        }

        int offset = (isRightScroll ? 1 : -1);

        if (! looping) {
            return currentPosition + offset;
        }

        if (! (getAdapter() instanceof MediaPagerAdapter)) {
            return currentPosition + offset;
        }

        if (currentPosition == 1 && !isRightScroll) {
            return ((MediaPagerAdapter) getAdapter()).getRealCount() - 1;
        }

        if (currentPosition == ((MediaPagerAdapter) getAdapter()).getRealCount() && isRightScroll) {
            return 0;
        }

        return currentPosition + offset - 1;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Example: a width of 1080 and an aspectRatio of 1.5 give a height of 720.
        if (aspectRatio > 0) {
            // Calculate height from aspect ratio
            int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            int exactWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int exactHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

            if (secondaryAspectRatio > 0 && aspectRatio != secondaryAspectRatio) {
                // Call super to calculate sizes
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                // Pad the pager so items keep the secondary aspect ratio
                int itemWidthMeasure = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);

                int i = 0;
                while (i < getChildCount()) {
                    View view = getChildAt(i);
                    view.measure(itemWidthMeasure, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int viewWidth = view.getMeasuredWidth();
                    int viewHeight = view.getMeasuredHeight();

                    // A child taller than the target height gets side padding that narrows it to
                    // its own ratio. A 1080x1080 child against a height of 720 keeps ratio 1 and
                    // needs a width of 720, which leaves 360, so each side gets 180.
                    if (viewHeight > 0 && viewHeight > height) {
                        int remainingWidth = width - (int) Math.floor((float) (viewWidth / (float) viewHeight) * height);
                        int paddingLeft = (int) Math.round(((double) remainingWidth / 2));
                        boolean paddingChanged = paddingLeft != getPaddingLeft();
                        setPadding(paddingLeft, getPaddingTop(), paddingLeft, getPaddingBottom());
                        itemWidthMeasure = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
                        view.measure(itemWidthMeasure, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        // Check the same child again while the new padding still narrows it; a
                        // child whose height does not follow its width moves on once it stops.
                        if (paddingChanged) continue;
                    }
                    i++;
                }
            }
            // The pager itself is then measured at exactly that width and the aspect height,
            // whatever the parent's height spec was.
            widthMeasureSpec = exactWidthSpec;
            heightMeasureSpec = exactHeightSpec;
        } else if (wrapHeight) {
            // Wrap height
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Only a height that is not fixed is wrapped. Children are measured at the padded
            // width with no height limit and the tallest one sets the height, so children of 300
            // and 420 with 16 padding top and bottom give 452.
            if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
                // Call super to calculate sizes
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                int itemWidthMeasure = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
                int maxHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.measure(itemWidthMeasure, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int viewHeight = view.getMeasuredHeight();
                    if (viewHeight > maxHeight) {
                        maxHeight = viewHeight;
                    }
                }
                int height = maxHeight + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
