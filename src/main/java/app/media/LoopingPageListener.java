/*
 * Drives a looping pager's indicator and wrap-around from ViewPager page events. onPageScrolled
 * turns raw scroll offsets into progress toward the next indicator position. onPageSelected
 * records the previous and current page and restarts the auto-scroll timer.
 * onPageScrollStateChanged jumps from the end pages to their inner twins once scrolling stops. All
 * shared state (scroll states, positions, direction and listeners) lives on the pager; only
 * lastOffset is kept here.
 */
package app.media;

import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velradex.neonbackgroundchanger.drip.LoopingViewPager;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;

public final class LoopingPageListener implements ViewPager.OnPageChangeListener {

    public final LoopingViewPager pager;

    public float lastOffset;

    public LoopingPageListener(LoopingViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LoopingViewPager lPager = this.pager;
        // Scroll states follow ViewPager: 0 is idle, 1 is dragging and 2 is settling. A drag that
        // starts while settling in normal mode first completes the indicator at progress 1.
        if (!lPager.smartIndicator && lPager.scrollState == 2 && state == 1) { //Normal Mode:
            // PositionOffset will not return back to 0, so we have to manually tell  // indicator
            // index has change and also set the final position to 1
            if (lPager.indicatorListener != null) {
                int position = lPager.getNextPosition(lPager.wrapAround);
                ((indicators.PreviewIndicatorListener) lPager.indicatorListener).onIndicatorProgress(1, position);
            }
        }
        // Saved before overwriting, so the older state stays available on the pager.
        lPager.previousScrollState = lPager.scrollState;
        lPager.scrollState = state;

        if (state == 0) {
            //Handle Looping After Scroll is Completed
            if (lPager.looping) {
                PagerAdapter adapter = lPager.getAdapter();
                if (adapter == null)
                    return;

                int count = adapter.getCount();
                // A count below 2 leaves no page to jump to.
                if (count < 2)
                    return;

                int position = lPager.getCurrentItem();
                // Jumps without animation. With count 5, page 0 goes to 3 and page 4 goes to 1, so
                // the user lands on an inner page and can keep scrolling either way.
                if (position == 0) {
                    lPager.setCurrentItem(count - 2, false);
                } else if (position == count - 1) {
                    lPager.setCurrentItem(1, false);
                }
            }

            // Update Indicator and Looping Again
            if (lPager.indicatorListener != null) {
                ((indicators.PreviewIndicatorListener) lPager.indicatorListener).onIndicatorProgress(1, lPager.getIndicatorPosition());
            }
        }
    }

    //Using Callback To Get Current Position
    @Override
    public void onPageSelected(int position) {
        LoopingViewPager lPager = this.pager;
        // pageOffset keeps the previously selected page, which onPageScrolled uses to measure how
        // many pages a fling crossed.
        lPager.pageOffset = lPager.currentPosition;
        lPager.currentPosition = position;
        if (lPager.indicatorListener != null) {
            // The activity's page indicator moves to the new position and its preview image is
            // reloaded.
            int indicatorPosition = lPager.getIndicatorPosition();
            indicators.PreviewIndicatorListener indicatorListener = (indicators.PreviewIndicatorListener)
                    lPager.indicatorListener;
            ((CreationShareActivity) indicatorListener.activity).pageIndicator.setSelection(indicatorPosition);
            ((CreationShareActivity) indicatorListener.activity).loadPreviewImage((ImageView) indicatorListener.imageView);
        }
        // Restarting the delay means a manual swipe postpones the next automatic advance by a full
        // interval.
        if (lPager.autoScrolling) {
            lPager.handler.removeCallbacks(lPager.autoScrollTask);
            lPager.handler.postDelayed(lPager.autoScrollTask, lPager.interval);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        LoopingViewPager lPager = this.pager;
        if (lPager.indicatorListener == null)
            return;

        // Direction comes from comparing position plus offset with lastOffset, the last page seen
        // at offset 0. Moving forward sets wrapAround true.
        if (position + positionOffset >= lastOffset) {
            lPager.wrapAround = true;
        } else {
            lPager.wrapAround = false;
        }

        if (positionOffset == 0)
            lastOffset = position;

        int indicatorNewPosition = lPager.getNextPosition(lPager.wrapAround);
        //Handling Fake Drag on Indicator, Normal Mode does not need this.
        float positionOffsetForIndicator;
        // For example, a jump from page 1 to 4, seen at position 2 with offset 0.5, gives 1/3 +
        // 0.5/3 = 0.5. The progress is spread evenly over the three pages crossed.
        if (lPager.scrollState == 2 && Math.abs(lPager.currentPosition -
                lPager.pageOffset) > 1) { //Scroll too fast, positionOffset wont return to 0 in
            //onPageScrolled
            float offset = 0;
            int scrolled = Math.abs(lPager.currentPosition - lPager.pageOffset);
            if (lPager.wrapAround) { //Moving to right
                offset += (position - lPager.pageOffset) / (float) scrolled;
                offset += positionOffset / (float) scrolled;
            } else { //Moving to left
                // Leftward, a jump from 4 to 1 at position 2 with offset 0.5 gives (4-3)/3 + 0.5/3
                // = 0.5.
                offset += (lPager.pageOffset - (position + 1)) / (float) scrolled;
                positionOffset = 1 - positionOffset;
                offset += positionOffset / (float) scrolled;
            }
            positionOffsetForIndicator = offset;
        } else {
            if (!lPager.wrapAround) {
                // Leftward offsets run from 1 down to 0, so they are flipped to grow toward the
                // target.
                positionOffset = 1 - positionOffset;
            }
            positionOffsetForIndicator = positionOffset;
        }

        // 0 means no progress yet and values above 1 cannot be shown, so neither is reported.
        if (positionOffsetForIndicator == 0 || positionOffsetForIndicator > 1)
            return;

        // Smart Mode and Changing Direction, no update needed for indicator
        if (lPager.smartIndicator) {
            // Smart mode reports progress only while the user is dragging.
            if (lPager.scrollState != 1)
                return;
        } else {
            // Normal mode skips a drag when the next position is two pages from the current one
            // while moving forward, or equal to it while moving back.
            if (lPager.scrollState == 1 && ((lPager.wrapAround && Math.abs(indicatorNewPosition -
                    lPager.currentPosition) == 2)
                || (!lPager.wrapAround && indicatorNewPosition == lPager.currentPosition)))
                return;
        }

        ((indicators.PreviewIndicatorListener) lPager.indicatorListener).onIndicatorProgress(positionOffsetForIndicator,
                indicatorNewPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is not needed, so the three-argument callback forwards to the
        // two-argument version.
        onPageScrolled(position, positionOffset);
    }
}
