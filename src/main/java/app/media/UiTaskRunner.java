package app.media;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.LoopingViewPager;
import com.velradex.neonbackgroundchanger.drip.PageIndicatorView;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleNavigationLinearView;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleToggleView;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import app.callbacks.ActionRunnable;
import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.ChooserTask;
import androidx.core.app.ActivityCompat;
import app.frame.popup.ActionPopup;
import app.indicator.IndicatorDrawable;
import app.permission.DismissAndDelayClickListener;
import app.ui.PickerMode;

// Runs one of several UI and I/O tasks, chosen by taskId, against the given target.
public final class UiTaskRunner implements Runnable
{
    public final int taskId;
    public final Object target;

    public UiTaskRunner(Object target, int taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * The type expected for target depends on taskId. A target of any other type throws
     * ClassCastException when it is cast.
     */
    @Override
    public final void run()
    {
        switch (this.taskId)
        {
            case 0:
            {
                LoopingViewPager loopingViewPager = (LoopingViewPager) this.target;
                // Auto-advance needs an adapter, autoStart turned on and at least 2 pages.
                // Otherwise the run does nothing.
                if (loopingViewPager.getAdapter() != null && loopingViewPager.autoStart && loopingViewPager.getAdapter().getCount() >= 2)
                {
                    // Only a non-looping pager wraps back to page 0 when it reaches the last page.
                    // For example, with 3 pages, position 2 becomes 0; every other case just moves
                    // forward one page.
                    if (!loopingViewPager.looping && loopingViewPager.getAdapter().getCount() - 1 == loopingViewPager.currentPosition)
                    {
                        loopingViewPager.currentPosition = 0;
                    }
                    else
                    {
                        loopingViewPager.currentPosition++;
                    }
                    loopingViewPager.setCurrentItem(loopingViewPager.currentPosition, true);
                    return;
                }
                return;
            }
            case 1:
            {
                PageIndicatorView pageIndicatorView = (PageIndicatorView) this.target;
                pageIndicatorView.animate().cancel();
                pageIndicatorView.animate().alpha(0.0f).setDuration(250L);
                return;
            }
            case 2:
            {
                BackgroundChangerInitCallback backgroundChangerInitCallback = (BackgroundChangerInitCallback) this.target;
                int measuredWidth = backgroundChangerInitCallback.activity.backgroundView.getMeasuredWidth();
                int measuredHeight = backgroundChangerInitCallback.activity.backgroundView.getMeasuredHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
                // Gravity 17 centres the overlay, which has been sized to the background's
                // measured size.
                layoutParams.gravity = 17;
                backgroundChangerInitCallback.activity.rootLayout.setLayoutParams(layoutParams);
                BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                if (backgroundChangerWithCategoryActivity.isMelbeRaEdit)
                {
                    Glide.with(backgroundChangerWithCategoryActivity.getApplicationContext()).load(backgroundChangerInitCallback.activity.bgData.prefix).into(backgroundChangerInitCallback.activity.backgroundView);
                    Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load(backgroundChangerInitCallback.activity.bgData.suffix).into(backgroundChangerInitCallback.activity.foregroundView);
                    return;
                }
                // Remote asset names use a 1-based index, so index 0 maps to bg1.jpg and 1.png.
                // The URLs are stored on the activity as well as loaded here.
                backgroundChangerWithCategoryActivity.bgData.prefix = "https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/bg" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".jpg";
                backgroundChangerInitCallback.activity.bgData.suffix = "https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".png";
                Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load("https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/bg" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".jpg").into(backgroundChangerInitCallback.activity.backgroundView);
                Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load("https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".png").into(backgroundChangerInitCallback.activity.foregroundView);
                return;
            }
            case 3:
            {
                BubbleNavigationLinearView bubbleNavigationLinearView = (BubbleNavigationLinearView) this.target;
                int defaultSpacing = BubbleNavigationLinearView.DEFAULT_SPACING;
                bubbleNavigationLinearView.getClass();
                bubbleNavigationLinearView.items = new ArrayList();
                for (int i = 0; i < bubbleNavigationLinearView.getChildCount(); i++)
                {
                    View childAt = bubbleNavigationLinearView.getChildAt(i);
                    // A child of any other type stops the rebuild immediately. Items collected so
                    // far stay in the list, and no click listeners are attached.
                    if (!(childAt instanceof BubbleToggleView))
                    {
                        Log.w("BNLView", "Cannot have child bubbleNavItems other than BubbleToggleView");
                        return;
                    }
                    bubbleNavigationLinearView.items.add((BubbleToggleView) childAt);
                }
                // Item counts below 2 or above 5 are only logged; setup continues anyway.
                if (bubbleNavigationLinearView.items.size() < 2)
                {
                    Log.w("BNLView", "The bubbleNavItems list should have at least 2 bubbleNavItems of BubbleToggleView");
                }
                else if (bubbleNavigationLinearView.items.size() > 5)
                {
                    Log.w("BNLView", "The bubbleNavItems list should not have more than 5 bubbleNavItems of BubbleToggleView");
                }
                Iterator it = bubbleNavigationLinearView.items.iterator();
                while (it.hasNext())
                {
                    ((BubbleToggleView) it.next()).setOnClickListener(bubbleNavigationLinearView);
                }
                if (bubbleNavigationLinearView.items != null)
                {
                    boolean found = false;
                    // When not restoring, the first active item becomes the selection and every
                    // other item is reset to inactive. When restoring, all items are reset and the
                    // saved selectedIndex is activated.
                    if (!bubbleNavigationLinearView.restoring)
                    {
                        for (int i = 0; i < bubbleNavigationLinearView.items.size(); i++)
                        {
                            if (((BubbleToggleView) bubbleNavigationLinearView.items.get(i)).active && !found)
                            {
                                bubbleNavigationLinearView.selectedIndex = i;
                                found = true;
                            }
                            else
                            {
                                ((BubbleToggleView) bubbleNavigationLinearView.items.get(i)).setInitialState(false);
                            }
                        }
                    }
                    else
                    {
                        for (int i = 0; i < bubbleNavigationLinearView.items.size(); i++)
                        {
                            ((BubbleToggleView) bubbleNavigationLinearView.items.get(i)).setInitialState(false);
                        }
                    }
                    if (!found)
                    {
                        ((BubbleToggleView) bubbleNavigationLinearView.items.get(bubbleNavigationLinearView.selectedIndex)).setInitialState(true);
                    }
                }
                int size = bubbleNavigationLinearView.items.size();
                if (size > 0)
                {
                    // Each item gets an equal share of the width inside the padding. For example,
                    // a width of 1000 with 20 px padding on each side and 4 items gives 240 per
                    // item.
                    int itemWidth = (bubbleNavigationLinearView.getMeasuredWidth() - (bubbleNavigationLinearView.getPaddingRight() + bubbleNavigationLinearView.getPaddingLeft())) / size;
                    Iterator it2 = bubbleNavigationLinearView.items.iterator();
                    while (it2.hasNext())
                    {
                        BubbleToggleView bubbleToggleView = (BubbleToggleView) it2.next();
                        ViewGroup.LayoutParams iconParams = bubbleToggleView.iconView.getLayoutParams();
                        int leftMargin = 0;
                        int rightMargin = 0;
                        if (iconParams instanceof RelativeLayout.LayoutParams)
                        {
                            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) iconParams;
                            rightMargin = relativeParams.rightMargin;
                            leftMargin = relativeParams.leftMargin;
                        }
                        int paddingLeft = (itemWidth - (bubbleToggleView.getPaddingLeft() + bubbleToggleView.getPaddingRight())) - (rightMargin + leftMargin);
                        int paddingRight = paddingLeft - (int) bubbleToggleView.config.extraSpace;
                        int requiredWidth = bubbleToggleView.iconView.getPaddingLeft() + bubbleToggleView.iconView.getPaddingRight() + paddingRight;
                        if (requiredWidth > 0 && requiredWidth < bubbleToggleView.labelWidth)
                        {
                            bubbleToggleView.labelWidth = bubbleToggleView.iconView.getMeasuredWidth();
                        }
                    }
                }
                Typeface typeface = bubbleNavigationLinearView.typeface;
                if (typeface != null)
                {
                    bubbleNavigationLinearView.setTypeface(typeface);
                }
                // Pending badges are keyed by item index. They are pushed to the items and then
                // cleared, so each one is applied only once.
                if (bubbleNavigationLinearView.badges != null && bubbleNavigationLinearView.items != null)
                {
                    for (int i = 0; i < bubbleNavigationLinearView.badges.size(); i++)
                    {
                        int keyAt = bubbleNavigationLinearView.badges.keyAt(i);
                        String badgeText = (String) bubbleNavigationLinearView.badges.valueAt(i);
                        ArrayList itemList = bubbleNavigationLinearView.items;
                        if (itemList != null)
                        {
                            BubbleToggleView badgeView = (BubbleToggleView) itemList.get(keyAt);
                            if (badgeView != null)
                            {
                                badgeView.setBadgeText(badgeText);
                            }
                        }
                        else
                        {
                            if (bubbleNavigationLinearView.badges == null)
                            {
                                bubbleNavigationLinearView.badges = new SparseArray();
                            }
                            bubbleNavigationLinearView.badges.put(keyAt, badgeText);
                        }
                    }
                    bubbleNavigationLinearView.badges.clear();
                    return;
                }
                return;
            }
            case 4:
            {
                BubbleToggleView toggleView = (BubbleToggleView) this.target;
                int padding = toggleView.config.padding;
                toggleView.setPadding(padding, padding, padding, padding);
                return;
            }
            case 5:
            {
                DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) this.target;
                int indicatorDelay = DiscreteSeekBar.INDICATOR_DELAY;
                if (discreteSeekBar.isInEditMode())
                {
                    return;
                }
                IndicatorDrawable indicatorDrawable = discreteSeekBar.indicator;
                // The indicator's updater is scheduled 100 ms ahead and pending is set at the
                // same moment. Case 8 later clears pending again.
                indicatorDrawable.scheduleSelf(indicatorDrawable.updater, SystemClock.uptimeMillis() + 100);
                indicatorDrawable.pending = true;
                return;
            }
            case 8:
            {
                IndicatorDrawable indicatorDrawable = (IndicatorDrawable) this.target;
                indicatorDrawable.started = true;
                indicatorDrawable.invalidateSelf();
                // Marks the indicator shown and clears the pending flag that case 5 set.
                indicatorDrawable.pending = false;
                return;
            }
            case 12:
            {
                UiTaskRunner uiTaskRunner = (UiTaskRunner) this.target;
                // Here the target is another UiTaskRunner whose own target is the
                // AutoMainActivity.
                AutoMainActivity autoMainActivity = (AutoMainActivity) uiTaskRunner.target;
                if (autoMainActivity.mode == 4)
                {
                    autoMainActivity.thresholdContainer.setVisibility(0);
                }
                ((AutoMainActivity) uiTaskRunner.target).thresholdSeekBar.setEnabled(true);
                ((AutoMainActivity) uiTaskRunner.target).getWindow().clearFlags(16);
                return;
            }
            case 13:
            {
                AutoMainActivity autoMainActivity = (AutoMainActivity) this.target;
                if (autoMainActivity.saving)
                {
                    // When the last recorded stroke has type 6, its pixels are copied back from
                    // baseBitmap before the new fill runs. Its entry is then dropped from all four
                    // lists at the same index, because the lists must stay aligned entry for
                    // entry.
                    ArrayList paths = autoMainActivity.strokePaths;
                    int last = paths.size() - 1;
                    Vector vector = autoMainActivity.strokeTypes;
                    if (((Integer) vector.get(last)).intValue() == 6)
                    {
                        ArrayList undoLists = autoMainActivity.undoPointLists;
                        Vector points = (Vector) undoLists.get(last);
                        for (int i = 0; i < points.size(); i++)
                        {
                            Point point = (Point) points.get(i);
                            autoMainActivity.editedBitmap.setPixel(point.x, point.y, autoMainActivity.baseBitmap.getPixel(point.x, point.y));
                        }
                        undoLists.remove(last);
                        paths.remove(last);
                        vector.remove(last);
                        autoMainActivity.strokeWidths.remove(last);
                    }
                }
                Bitmap bitmap = autoMainActivity.editedBitmap;
                Point seed = new Point(autoMainActivity.pendingX, autoMainActivity.pendingY);
                int pixel = autoMainActivity.editedBitmap.getPixel(autoMainActivity.pendingX, autoMainActivity.pendingY);
                if (pixel == 0)
                {
                    autoMainActivity.loading = false;
                }
                else
                {
                    // Scanline flood fill: clears every connected pixel matching the seed colour.
                    LinkedList<Point> queue = new LinkedList();
                    queue.add(seed);
                    while (queue.size() > 0)
                    {
                        Point current = (Point) queue.poll();
                        if (!autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y), pixel))
                        {
                            continue;
                        }
                        // The right-hand walk starts one column past the seed and is captured
                        // before the left-hand walk moves current.x. This way the two walks cover
                        // the row from both sides without visiting the seed twice.
                        Point next = new Point(current.x + 1, current.y);
                        // Each cleared pixel queues the matching pixels directly above and below
                        // it, so the fill spreads row by row. Every cleared point is recorded in
                        // currentPoints so the stroke can be undone later.
                        while (current.x > 0 && autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y), pixel))
                        {
                            bitmap.setPixel(current.x, current.y, 0);
                            autoMainActivity.currentPoints.add(new Point(current.x, current.y));
                            if (current.y > 0 && autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y - 1), pixel))
                            {
                                queue.add(new Point(current.x, current.y - 1));
                            }
                            if (current.y < bitmap.getHeight() - 1 && autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y + 1), pixel))
                            {
                                queue.add(new Point(current.x, current.y + 1));
                            }
                            current.x--;
                        }
                        while (next.x < bitmap.getWidth() - 1 && autoMainActivity.isColorClose(bitmap.getPixel(next.x, next.y), pixel))
                        {
                            bitmap.setPixel(next.x, next.y, 0);
                            autoMainActivity.currentPoints.add(new Point(next.x, next.y));
                            if (next.y > 0 && autoMainActivity.isColorClose(bitmap.getPixel(next.x, next.y - 1), pixel))
                            {
                                queue.add(new Point(next.x, next.y - 1));
                            }
                            if (next.y < bitmap.getHeight() - 1 && autoMainActivity.isColorClose(bitmap.getPixel(next.x, next.y + 1), pixel))
                            {
                                queue.add(new Point(next.x, next.y + 1));
                            }
                            next.x++;
                        }
                    }
                }
                if (autoMainActivity.loading)
                {
                    autoMainActivity.pushStroke();
                    autoMainActivity.clearRedoStacks();
                    autoMainActivity.undoButton.setEnabled(true);
                    autoMainActivity.redoButton.setEnabled(false);
                }
                // The follow-up task is given this runner as its target, and case 12 reads the
                // activity through target.target. The 100 ms delay lets the fill's result show
                // before controls are enabled again.
                new Handler().postDelayed(new UiTaskRunner(this, 12), 100L);
                return;
            }
            case 14:
            {
                DismissAndDelayClickListener dismissAndDelayClickListener = (DismissAndDelayClickListener) this.target;
                // Request code 11 asks for both permissions at once, and any other code asks for
                // one. Both calls use request code 33, so the result is handled in the same place
                // either way.
                if (dismissAndDelayClickListener.requestCode == 11)
                {
                    ActivityCompat.requestPermissions(dismissAndDelayClickListener.activity, new String[]{dismissAndDelayClickListener.permission, dismissAndDelayClickListener.secondPermission}, 33);
                    return;
                }
                ActivityCompat.requestPermissions(dismissAndDelayClickListener.activity, new String[]{dismissAndDelayClickListener.permission}, 33);
                return;
            }
            case 15:
            {
                ((PickImageActivity) this.target).selectedScrollView.fullScroll(66);
                return;
            }
            case 16:
            {
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) this.target;
                frameDetailActivity.originalImageView.setImageBitmap(frameDetailActivity.currentImageView.bitmap);
                Bitmap bitmap = frameDetailActivity.currentImageView.bitmap;
                // The canvas is sized to the bitmap's aspect ratio, filling the height first and
                // falling back to the width if that would be too wide. For example, an 800x1200
                // bitmap in a 600x1000 canvas gives 666 wide, which is capped to 600 wide and 900
                // tall.
                float ratio = bitmap.getWidth() / ((float) bitmap.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameDetailActivity.saveLayout.getLayoutParams();
                int height = frameDetailActivity.saveLayout.getMeasuredHeight();
                int width = (int) (height * ratio);
                if (width >= frameDetailActivity.saveLayout.getMeasuredWidth())
                {
                    width = frameDetailActivity.saveLayout.getMeasuredWidth();
                    height = (int) (width / ratio);
                }
                layoutParams.width = width;
                layoutParams.height = height;
                // Rule 13 centres the canvas in its parent. Portrait bitmaps also get a 40 px
                // margin on every side.
                layoutParams.addRule(13, -1);
                if (bitmap.getHeight() > bitmap.getWidth())
                {
                    layoutParams.setMargins(40, 40, 40, 40);
                }
                frameDetailActivity.saveLayout.setLayoutParams(layoutParams);
                new Handler().postDelayed(new ActionRunnable(this, 17), 100L);
                return;
            }
            case 17:
            {
                NeonPhotoChooserActivity neonPhotoChooserActivity = (NeonPhotoChooserActivity) ((ChooserTask) this.target).target;
                neonPhotoChooserActivity.pickerMode = PickerMode.START;
                // The mode is reset on both the activity and its model so that the two agree.
                neonPhotoChooserActivity.model.mode = PickerMode.START;
                neonPhotoChooserActivity.bottomLayout.setVisibility(0);
                return;
            }
            case 18:
                ((ActionPopup) ((UiTaskRunner) this.target).target).scroller.fullScroll(17);
                return;
            case 19:
                ActionPopup actionPopup = (ActionPopup) this.target;
                actionPopup.scroller.fullScroll(66);
                // This scrolls to the far right, then 100 ms later case 18 scrolls back to the far
                // left through this runner's target.
                actionPopup.scroller.postDelayed(new UiTaskRunner(this, 18), 100L);
                return;
            default:
                return;
        }
    }
}
