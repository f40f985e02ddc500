/*
 * Dispatches on taskId to one of many unrelated jobs: view setup and animation steps,
 * crop-highlight placement, a flood-fill erase, permission requests, stream shutdown and buffer
 * upkeep. Each branch casts target to the type it expects, so a mismatched id and target pair
 * fails with ClassCastException. Some branches chain by posting a new UiTaskRunner whose target is
 * this runner: 13 posts 12, and 19 posts 18. The later branch therefore reaches the original
 * object through target.target. Any id not matched by a case falls through to maintainBuffer,
 * which treats target as a StreamBuffer.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import app.indicator.PopupIndicator;
import com.velradex.neonbackgroundchanger.drip.LoopingViewPager;
import com.velradex.neonbackgroundchanger.drip.PageIndicatorView;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleNavigationLinearView;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleToggleView;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImageView;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import app.buffer.StreamBuffer;
import app.callbacks.ActionRunnable;
import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.ChooserTask;
import collage.view.CollageLayout;
import app.compat.PermissionCompat;
import app.crop.CropHighlight;
import app.crop.CropRemoveTask;
import app.crop.FaceDetectionTask;
import app.frame.popup.ActionPopup;
import app.indicator.AnimatedDrawable;
import app.indicator.AnimationListener;
import app.indicator.IndicatorDrawable;
import app.indicator.IndicatorPopup;
import app.indicator.IndicatorView;
import app.io.IoErrorInfo;
import app.io.IoErrorWrapper;
import app.math.FloatInterpolation;
import app.permission.DismissAndDelayClickListener;
import app.picker.PickerHolder;
import app.stream.AsyncWriter;
import app.stream.StreamCopier;
import app.tasks.MainThreadTask;
import app.ui.PickerMode;

// Runs one of several UI and I/O tasks, chosen by taskId, against the given target.
public final class UiTaskRunner implements Runnable
{
    /**
     * Picks the branch in run(); only the values used by the switch have their own behaviour, and
     * every other value takes the default buffer-maintenance path.
     */
    public final int taskId;
    /**
     * The object the chosen branch works on; its runtime type must match what that branch casts
     * to, which for 12 and 18 is another UiTaskRunner.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a wrong pairing only shows up when run() casts target.
     */
    public UiTaskRunner(Object target, int taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }

    // Trims and compacts the buffer while holding its lock.
    private void maintainBuffer()
    {
        // Everything below runs under the buffer's own monitor, so code that also synchronizes on
        // the same StreamBuffer never sees a half-finished flush or compaction.
        synchronized ((StreamBuffer) this.target)
        {
            StreamBuffer streamBuffer = (StreamBuffer) this.target;
            // Upkeep happens only on a buffer that is writable and not already flushing; otherwise
            // the method returns without touching it.
            if (streamBuffer.writable && !streamBuffer.flushing) {
                try {
                    // lets the compiler accept the catch below
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failure here only sets writeFailed; the compaction step below still runs,
                    // because it sits in its own try.
                    streamBuffer.getFlushBuffer();
                } catch (IOException e) {
                    ((StreamBuffer) this.target).writeFailed = true;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Position is reset to 0 only when a compaction happened, so an uncompacted
                    // buffer keeps its current position.
                    if (((StreamBuffer) this.target).needsCompaction()) {
                        ((StreamBuffer) this.target).compact();
                        ((StreamBuffer) this.target).position = 0;
                    }
                    return;
                } catch (IOException e) {
                    // A failure while compacting sets readFailed and attaches a fresh
                    // IoErrorWrapper as the error; the caught exception itself is not kept.
                    StreamBuffer failedBuffer = (StreamBuffer) this.target;
                    failedBuffer.readFailed = true;
                    failedBuffer.error = new IoErrorWrapper(new IoErrorInfo());
                    return;
                }
            }
            return;
        }
    }

    @Override
    public final void run()
    {
        // Each case returns on its own; none falls through into the next one.
        switch (this.taskId)
        {
            case 0:
            {
                // Auto-advance step for the pager; nothing happens without an adapter, with
                // autoStart off, or with fewer than two pages.
                LoopingViewPager loopingViewPager = (LoopingViewPager) this.target;
                if (loopingViewPager.getAdapter() != null && loopingViewPager.autoStart && loopingViewPager.getAdapter().getCount() >= 2)
                {
                    // When not looping, the last page wraps to the first. Example: with 3 pages at
                    // position 2, position becomes 0. In every other case the position moves up by
                    // one.
                    if (!loopingViewPager.looping && loopingViewPager.getAdapter().getCount() - 1 == loopingViewPager.currentPosition)
                    {
                        loopingViewPager.currentPosition = 0;
                    }
                    else
                    {
                        loopingViewPager.currentPosition++;
                    }
                    // Passing true animates the page change instead of jumping.
                    loopingViewPager.setCurrentItem(loopingViewPager.currentPosition, true);
                    return;
                }
                return;
            }
            case 1:
            {
                PageIndicatorView pageIndicatorView = (PageIndicatorView) this.target;
                // Cancelling first stops any running fade, so the new 250 ms fade to fully
                // transparent starts from the current alpha.
                pageIndicatorView.animate().cancel();
                pageIndicatorView.animate().alpha(0.0f).setDuration(250L);
                return;
            }
            case 2:
            {
                BackgroundChangerInitCallback backgroundChangerInitCallback = (BackgroundChangerInitCallback) this.target;
                // The measured size is read from backgroundView and applied to rootLayout, so this
                // must run after a layout pass; before measuring, both values are 0.
                int measuredWidth = backgroundChangerInitCallback.activity.backgroundView.getMeasuredWidth();
                int measuredHeight = backgroundChangerInitCallback.activity.backgroundView.getMeasuredHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
                layoutParams.gravity = 17;
                backgroundChangerInitCallback.activity.rootLayout.setLayoutParams(layoutParams);
                BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                // When isMelbeRaEdit is set, the stored prefix and suffix are reused as they are,
                // and the catalog addresses below are not rebuilt.
                if (backgroundChangerWithCategoryActivity.isMelbeRaEdit)
                {
                    Glide.with(backgroundChangerWithCategoryActivity.getApplicationContext()).load(backgroundChangerInitCallback.activity.bgData.prefix).into(backgroundChangerInitCallback.activity.backgroundView);
                    Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load(backgroundChangerInitCallback.activity.bgData.suffix).into(backgroundChangerInitCallback.activity.foregroundView);
                    return;
                }
                // photoPosition is zero-based while the files are numbered from 1. Position 0
                // gives bg1.jpg for the background and 1.png for the foreground, both under
                // categoryFolder.
                backgroundChangerWithCategoryActivity.bgData.prefix = "https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/bg" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".jpg";
                backgroundChangerInitCallback.activity.bgData.suffix = "https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".png";
                // These loads use the same addresses just stored in bgData, so a later edit pass
                // reloads exactly these images.
                Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load("https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/bg" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".jpg").into(backgroundChangerInitCallback.activity.backgroundView);
                Glide.with(backgroundChangerInitCallback.activity.getApplicationContext()).load("https://assets.example/catalog/" + backgroundChangerInitCallback.activity.categoryFolder + "/" + (backgroundChangerInitCallback.activity.photoPosition + 1) + ".png").into(backgroundChangerInitCallback.activity.foregroundView);
                return;
            }
            case 3:
            {
                BubbleNavigationLinearView bubbleNavigationLinearView = (BubbleNavigationLinearView) this.target;
                int defaultSpacing = BubbleNavigationLinearView.DEFAULT_SPACING;
                bubbleNavigationLinearView.getClass();
                // The item list is rebuilt from scratch on each run, so items never holds entries
                // from an earlier run.
                bubbleNavigationLinearView.items = new ArrayList();
                for (int i = 0; i < bubbleNavigationLinearView.getChildCount(); i++)
                {
                    View childAt = bubbleNavigationLinearView.getChildAt(i);
                    // A single child that is not a BubbleToggleView stops the whole setup after
                    // the warning. items then holds only the children before it, and listeners,
                    // selection, sizing and badges are skipped.
                    if (!(childAt instanceof BubbleToggleView))
                    {
                        Log.w("BNLView", "Cannot have child bubbleNavItems other than BubbleToggleView");
                        return;
                    }
                    bubbleNavigationLinearView.items.add((BubbleToggleView) childAt);
                }
                // Counts below 2 or above 5 are only logged, and setup carries on with whatever
                // items were found.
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
                    // Outside a restore, the first active item becomes selectedIndex and all other
                    // items, including later active ones, are set inactive. During a restore all
                    // items are set inactive first.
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
                    // found stays false in restore mode or when no item is active. The item at the
                    // existing selectedIndex is then activated, so selectedIndex must index an
                    // existing item or get() throws.
                    if (!found)
                    {
                        ((BubbleToggleView) bubbleNavigationLinearView.items.get(bubbleNavigationLinearView.selectedIndex)).setInitialState(true);
                    }
                }
                int size = bubbleNavigationLinearView.items.size();
                if (size > 0)
                {
                    // Each item's share of the bar is the width inside the bar's padding split
                    // evenly. Example: 1080 wide with 20 padding per side and 4 items gives 260.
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
                        // From the item's share, this subtracts the item's own horizontal padding,
                        // then the icon's left and right margins when its params are
                        // RelativeLayout ones.
                        int paddingLeft = (itemWidth - (bubbleToggleView.getPaddingLeft() + bubbleToggleView.getPaddingRight())) - (rightMargin + leftMargin);
                        // Removing config.extraSpace and adding back the icon's padding gives
                        // requiredWidth.
                        int paddingRight = paddingLeft - (int) bubbleToggleView.config.extraSpace;
                        int requiredWidth = bubbleToggleView.iconView.getPaddingLeft() + bubbleToggleView.iconView.getPaddingRight() + paddingRight;
                        // labelWidth is replaced by the icon's measured width only when
                        // requiredWidth is positive yet smaller than the current labelWidth;
                        // otherwise it is left alone.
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
                // Each badge key is used as an index into items, so a key beyond the item count
                // makes get() throw.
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
                    // Badges are cleared once applied, so a later run does not set the same texts
                    // again.
                    bubbleNavigationLinearView.badges.clear();
                    return;
                }
                return;
            }
            case 4:
            {
                BubbleToggleView toggleView = (BubbleToggleView) this.target;
                // The same config.padding value is applied to all four sides.
                int padding = toggleView.config.padding;
                toggleView.setPadding(padding, padding, padding, padding);
                return;
            }
            case 5:
            {
                DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) this.target;
                int indicatorDelay = DiscreteSeekBar.INDICATOR_DELAY;
                // In edit mode the method returns before any drawable scheduling or window work.
                if (discreteSeekBar.isInEditMode())
                {
                    return;
                }
                IndicatorDrawable indicatorDrawable = discreteSeekBar.indicator;
                // Schedules the indicator's updater 100 ms ahead and marks it pending; case 8 is
                // where an IndicatorDrawable sets started and clears pending.
                indicatorDrawable.scheduleSelf(indicatorDrawable.updater, SystemClock.uptimeMillis() + 100);
                indicatorDrawable.pending = true;
                Rect bounds = indicatorDrawable.getBounds();
                PopupIndicator popupState = discreteSeekBar.popupState;
                boolean showing = popupState.a;
                Object popup = popupState.c;
                // If the popup is already showing, it is only animated open again and no second
                // window is added.
                if (showing)
                {
                    ((IndicatorPopup) popup).view.animateOpen();
                    return;
                }
                // Without a window token the seek bar is not attached to a window, so the popup is
                // not shown at all.
                IBinder windowToken = discreteSeekBar.getWindowToken();
                if (windowToken != null)
                {
                    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                    windowParams.gravity = 8388659;
                    windowParams.width = -1;
                    windowParams.height = -1;
                    windowParams.format = -3;
                    windowParams.flags = 16 | ((windowParams.flags & (-426521)) | 32768 | 8) | 512;
                    windowParams.type = 1000;
                    windowParams.token = windowToken;
                    windowParams.softInputMode = 3;
                    windowParams.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(popupState.hashCode()));
                    windowParams.gravity = 8388659;
                    int bottom = bounds.bottom;
                    DisplayMetrics displayMetrics = discreteSeekBar.getResources().getDisplayMetrics();
                    Point screenSize = (Point) popupState.f;
                    screenSize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // The popup is measured against the screen size read from the display metrics
                    // just above, so popupHeight reflects the current screen.
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, 1073741824);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, Integer.MIN_VALUE);
                    IndicatorPopup indicatorPopup = (IndicatorPopup) popup;
                    indicatorPopup.measure(makeMeasureSpec, heightMeasureSpec);
                    int popupHeight = indicatorPopup.getMeasuredHeight();
                    IndicatorView indicatorView = indicatorPopup.view;
                    int paddingBottom = indicatorView.getPaddingBottom();
                    discreteSeekBar.getLocationInWindow((int[]) popupState.e);
                    windowParams.x = 0;
                    // The popup's bottom is placed relative to the seek bar's window position.
                    // Example: bar top at y 800, popupHeight 300, bounds bottom 40 and indicator
                    // bottom padding 10 give y = 800 - 300 + 40 + 10 = 550.
                    windowParams.y = ((((int[]) popupState.e)[1] - popupHeight) + bottom) + paddingBottom;
                    windowParams.width = screenSize.x;
                    windowParams.height = popupHeight;
                    // The showing flag is set before addView, so a later run takes the
                    // animate-only branch above instead of adding the window twice.
                    popupState.a = true;
                    popupState.j(bounds.centerX());
                    ((WindowManager) popupState.b).addView(indicatorPopup, windowParams);
                    indicatorView.animateOpen();
                    return;
                }
                return;
            }
            case 6:
                SystemClock.uptimeMillis();
                CollageLayout.validate(this.target);
                throw null;
            case 7:
            {
                // One frame of the drawable's animation. progress is elapsed over duration; for
                // example, elapsed 50 of duration 200 passes 0.25 to the interpolator.
                long now = SystemClock.uptimeMillis();
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                long elapsed = now - animatedDrawable.startTime;
                int duration = animatedDrawable.duration;
                if (elapsed < duration)
                {
                    float interpolation = animatedDrawable.interpolator.getInterpolation(((float) elapsed) / duration);
                    // The next frame is requested 16 ms ahead before the value is updated, so the
                    // drawable keeps ticking until elapsed reaches duration.
                    animatedDrawable.scheduleSelf(animatedDrawable.updater, now + 16);
                    float startValue = animatedDrawable.startValue;
                    // The value moves from startValue toward 1 when running forward and toward 0
                    // when reverse is set.
                    animatedDrawable.currentValue = FloatInterpolation.interpolate(!animatedDrawable.reverse ? 1.0f : 0.0f, startValue, interpolation, startValue);
                    animatedDrawable.updateBounds(animatedDrawable.getBounds());
                    animatedDrawable.invalidateSelf();
                    return;
                }
                // On completion, the updater is unscheduled and the value is set as for full
                // progress 1.0, so the end state does not depend on the last frame's timing.
                animatedDrawable.unscheduleSelf(animatedDrawable.updater);
                animatedDrawable.running = false;
                float startValue = animatedDrawable.startValue;
                animatedDrawable.currentValue = FloatInterpolation.interpolate(!animatedDrawable.reverse ? 1.0f : 0.0f, startValue, 1.0f, startValue);
                animatedDrawable.updateBounds(animatedDrawable.getBounds());
                animatedDrawable.invalidateSelf();
                AnimationListener animationListener = animatedDrawable.listener;
                if (animationListener != null)
                {
                    // A reverse run reports onStart and a forward run reports onEnd; nothing is
                    // reported when no listener is set.
                    if (animatedDrawable.reverse)
                    {
                        animationListener.onStart();
                        return;
                    }
                    animationListener.onEnd();
                    return;
                }
                return;
            }
            case 8:
            {
                IndicatorDrawable indicatorDrawable = (IndicatorDrawable) this.target;
                // Sets started and redraws, then clears the pending flag that case 5 set when it
                // scheduled the drawable's updater.
                indicatorDrawable.started = true;
                indicatorDrawable.invalidateSelf();
                indicatorDrawable.pending = false;
                return;
            }
            case 9:
            {
                // A one-count latch is handed to the posted task together with the bitmap, and
                // this thread blocks until that latch reaches zero.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                CropImage cropImage = (CropImage) this.target;
                Bitmap bitmap = cropImage.bitmap;
                // Because this thread then waits for the posted task, it must not be the handler's
                // own thread, or the task could never run.
                cropImage.handler.post(new MainThreadTask(26, this, bitmap, countDownLatch));
                try
                {
                    countDownLatch.await();
                } catch (InterruptedException e)
                {
                    // An interrupt while waiting is rethrown unchecked, and completion is then not
                    // run.
                    throw new RuntimeException(e);
                }
                // completion runs only after the posted work has finished, on this runner's
                // thread.
                cropImage.completion.run();
                return;
            }
            case 10:
            {
                FaceDetectionTask faceDetectionTask = (FaceDetectionTask) this.target;
                CropImage cropImage = faceDetectionTask.cropImage;
                int faceCount = faceDetectionTask.faceCount;
                // multipleFaces is true only for two or more faces; one face or none leaves it
                // false.
                cropImage.multipleFaces = faceCount > 1;
                if (faceCount > 0)
                {
                    for (int i = 0; i < faceDetectionTask.faceCount; i++)
                    {
                        FaceDetector.Face face = faceDetectionTask.faces[i];
                        PointF pointF = new PointF();
                        // The box half-size is twice the scaled eye distance. Example: eyes 20 px
                        // apart at scale 2 give (int) 40 * 2 = 80.
                        int eyesDistance = (int) (face.eyesDistance() * faceDetectionTask.scale) * 2;
                        face.getMidPoint(pointF);
                        // The midpoint is scaled in place and then truncated. Example: (100, 50)
                        // at scale 2 becomes (200, 100).
                        int midX = (int) (pointF.x *= faceDetectionTask.scale);
                        int midY = (int) (pointF.y *= faceDetectionTask.scale);
                        CropHighlight cropHighlight = new CropHighlight(faceDetectionTask.cropImage.cropView);
                        CropImage cropOwner = faceDetectionTask.cropImage;
                        Rect imageRect = new Rect(0, 0, cropOwner.bitmap.getWidth(), cropOwner.bitmap.getHeight());
                        RectF faceRect = new RectF(midX, midY, midX, midY);
                        float margin = -eyesDistance;
                        // A negative inset grows the zero-size rectangle at the midpoint into a
                        // square. With half-size 80 around (200, 100) it becomes (120, 20, 280,
                        // 180).
                        faceRect.inset(margin, margin);
                        float left = faceRect.left;
                        // An edge that pokes outside the image shrinks the square evenly on all
                        // sides until that edge meets the image. Example: (120, -30, 280, 130)
                        // insets by 30 to (150, 0, 250, 100).
                        if (left < 0.0f)
                        {
                            faceRect.inset(-left, -left);
                        }
                        float top = faceRect.top;
                        if (top < 0.0f)
                        {
                            faceRect.inset(-top, -top);
                        }
                        float right = faceRect.right;
                        float maxRight = imageRect.right;
                        // Overflow past the right or bottom edge is handled the same way,
                        // shrinking the square by the overflow amount.
                        if (right > maxRight)
                        {
                            float overflow = right - maxRight;
                            faceRect.inset(overflow, overflow);
                        }
                        float bottom = faceRect.bottom;
                        float maxBottom = imageRect.bottom;
                        if (bottom > maxBottom)
                        {
                            float overflow = bottom - maxBottom;
                            faceRect.inset(overflow, overflow);
                        }
                        // The aspect is treated as fixed only when both aspectX and aspectY are
                        // non-zero.
                        boolean fixedAspect = cropOwner.aspectX != 0 && cropOwner.aspectY != 0;
                        cropHighlight.configure(faceDetectionTask.source, imageRect, faceRect, cropOwner.shapeMode, fixedAspect);
                        CropImageView cropView = cropOwner.cropView;
                        // Face boxes are added to whatever highlights the view already holds,
                        // while the no-face branch below clears the list first.
                        cropView.highlights.add(cropHighlight);
                        cropView.invalidate();
                    }
                }
                else
                {
                    CropImage ownerImage = faceDetectionTask.cropImage;
                    CropHighlight cropHighlight = new CropHighlight(ownerImage.cropView);
                    CropImage sourceImage = faceDetectionTask.cropImage;
                    Rect imageRect = new Rect(0, 0, sourceImage.bitmap.getWidth(), sourceImage.bitmap.getHeight());
                    // With no face, the default box is four fifths of the image's shorter side.
                    // Example: a 1000 by 600 image gives 480.
                    int cropWidth = (Math.min(imageRect.width(), imageRect.height()) * 4) / 5;
                    int aspectX = sourceImage.aspectX;
                    int cropHeight = cropWidth;
                    if (aspectX != 0 && sourceImage.aspectY != 0)
                    {
                        // With a fixed aspect, the longer aspect side keeps the full length and
                        // the other side is scaled. Example: aspect 16:9 turns 480 by 480 into 480
                        // by 270.
                        if (aspectX > sourceImage.aspectY)
                        {
                            cropHeight = (sourceImage.aspectY * cropWidth) / aspectX;
                        }
                        else
                        {
                            cropWidth = (aspectX * cropWidth) / sourceImage.aspectY;
                        }
                    }
                    // The default box is centred in the image. For 480 by 270 inside 1000 by 600
                    // this gives left 260 and top 165.
                    int left = (imageRect.width() - cropWidth) / 2;
                    int top = (imageRect.height() - cropHeight) / 2;
                    RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
                    boolean fixedAspect = sourceImage.aspectX != 0 && sourceImage.aspectY != 0;
                    cropHighlight.configure(faceDetectionTask.source, imageRect, cropRect, sourceImage.shapeMode, fixedAspect);
                    ownerImage.cropView.highlights.clear();
                    CropImageView cropView = ownerImage.cropView;
                    cropView.highlights.add(cropHighlight);
                    cropView.invalidate();
                }
                faceDetectionTask.cropImage.cropView.invalidate();
                // Only when exactly one highlight exists is it stored as the current highlight and
                // focused; with several, none is chosen here.
                if (faceDetectionTask.cropImage.cropView.highlights.size() == 1)
                {
                    CropImage selectedImage = faceDetectionTask.cropImage;
                    selectedImage.highlight = (CropHighlight) selectedImage.cropView.highlights.get(0);
                    faceDetectionTask.cropImage.highlight.focused = true;
                    return;
                }
                return;
            }
            case 11:
                CropRemoveTask cropRemoveTask = (CropRemoveTask) this.target;
                // Removes this task from its owner's task list.
                cropRemoveTask.owner.tasks.remove(cropRemoveTask);
                return;
            case 12:
            {
                UiTaskRunner uiTaskRunner = (UiTaskRunner) this.target;
                // target is the runner posted by case 13, whose own target is the erase activity.
                AutoMainActivity autoMainActivity = (AutoMainActivity) uiTaskRunner.target;
                // The fill is over: the next tap or tolerance change may start another.
                autoMainActivity.loading = false;
                // The threshold container is shown again only when mode is 4; the seek bar is
                // re-enabled in every mode.
                if (autoMainActivity.mode == 4)
                {
                    autoMainActivity.thresholdContainer.setVisibility(View.VISIBLE);
                }
                ((AutoMainActivity) uiTaskRunner.target).thresholdSeekBar.setEnabled(true);
                ((AutoMainActivity) uiTaskRunner.target).getWindow().clearFlags(16);
                return;
            }
            case 13:
            {
                AutoMainActivity autoMainActivity = (AutoMainActivity) this.target;
                // While saving, a last stroke of type 6 is undone before the new fill. Its
                // recorded points get their base-bitmap pixels back, and the last entry is dropped
                // from each of the four parallel lists.
                if (autoMainActivity.saving)
                {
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
                        // The four lists are indexed together, so each must lose the same last
                        // entry to stay aligned.
                        undoLists.remove(last);
                        paths.remove(last);
                        vector.remove(last);
                        autoMainActivity.strokeWidths.remove(last);
                    }
                }
                Bitmap bitmap = autoMainActivity.editedBitmap;
                Point seed = new Point(autoMainActivity.pendingX, autoMainActivity.pendingY);
                int pixel = autoMainActivity.editedBitmap.getPixel(autoMainActivity.pendingX, autoMainActivity.pendingY);
                // A fully transparent seed pixel leaves nothing to erase. loading is cleared here,
                // so no stroke is pushed below.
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
                        // Points queued earlier may already have been cleared by another span, so
                        // they are skipped once their colour no longer matches.
                        if (!autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y), pixel))
                        {
                            continue;
                        }
                        // The rightward walk starts one pixel past the seed point, because the
                        // leftward walk below clears the seed point itself.
                        Point next = new Point(current.x + 1, current.y);
                        // The bounds test comes before getPixel, so the walk stops at x = -1
                        // without reading outside the bitmap. Each cleared pixel is recorded in
                        // currentPoints for undo.
                        while (current.x >= 0 && autoMainActivity.isColorClose(bitmap.getPixel(current.x, current.y), pixel))
                        {
                            bitmap.setPixel(current.x, current.y, 0);
                            autoMainActivity.currentPoints.add(new Point(current.x, current.y));
                            // Matching pixels directly above and below each cleared pixel are
                            // queued, so connected regions on other rows are filled later.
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
                        // The rightward walk mirrors the leftward one and stops at the bitmap
                        // width before reading.
                        while (next.x < bitmap.getWidth() && autoMainActivity.isColorClose(bitmap.getPixel(next.x, next.y), pixel))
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
                // A stroke is pushed and the redo stacks cleared only if loading is still set,
                // which is false after a transparent seed.
                if (autoMainActivity.loading)
                {
                    autoMainActivity.pushStroke();
                    autoMainActivity.clearRedoStacks();
                    autoMainActivity.undoButton.setEnabled(true);
                    autoMainActivity.redoButton.setEnabled(false);
                }
                // Case 12 runs 100 ms later with this runner as its target, which is how it
                // reaches the activity.
                new Handler().postDelayed(new UiTaskRunner(this, 12), 100L);
                return;
            }
            case 14:
            {
                DismissAndDelayClickListener dismissAndDelayClickListener = (DismissAndDelayClickListener) this.target;
                // Request code 11 asks for both permissions in one request; any other code asks
                // for the first permission only. Both requests use 33 as their request code.
                if (dismissAndDelayClickListener.requestCode == 11)
                {
                    PermissionCompat.requestPermissions(dismissAndDelayClickListener.activity, new String[]{dismissAndDelayClickListener.permission, dismissAndDelayClickListener.secondPermission}, 33);
                    return;
                }
                PermissionCompat.requestPermissions(dismissAndDelayClickListener.activity, new String[]{dismissAndDelayClickListener.permission}, 33);
                return;
            }
            case 15:
            {
                ((PickImageActivity) ((PickerHolder) this.target).activity).selectedScrollView.fullScroll(66);
                return;
            }
            case 16:
            {
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) this.target;
                frameDetailActivity.originalImageView.setImageBitmap(frameDetailActivity.currentImageView.bitmap);
                Bitmap bitmap = frameDetailActivity.currentImageView.bitmap;
                // ratio is width over height, computed in float so a portrait image does not
                // truncate to 0.
                float ratio = bitmap.getWidth() / ((float) bitmap.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameDetailActivity.saveLayout.getLayoutParams();
                int height = frameDetailActivity.saveLayout.getMeasuredHeight();
                // The layout first keeps its measured height; if the resulting width reaches its
                // measured width, width is capped instead. Example: a 1600 by 900 bitmap in a 1000
                // by 900 layout becomes 1000 by 562.
                int width = (int) (height * ratio);
                if (width >= frameDetailActivity.saveLayout.getMeasuredWidth())
                {
                    width = frameDetailActivity.saveLayout.getMeasuredWidth();
                    height = (int) (width / ratio);
                }
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.addRule(13, -1);
                // Portrait bitmaps get a 40 px margin on every side; landscape and square ones get
                // none.
                if (bitmap.getHeight() > bitmap.getWidth())
                {
                    layoutParams.setMargins(40, 40, 40, 40);
                }
                frameDetailActivity.saveLayout.setLayoutParams(layoutParams);
                // Posts an ActionRunnable, not a UiTaskRunner, 100 ms later, with this runner as
                // its target.
                new Handler().postDelayed(new ActionRunnable(this, 17), 100L);
                return;
            }
            case 17:
            {
                // The activity is reached through a ChooserTask's target, so target must be a
                // ChooserTask holding a NeonPhotoChooserActivity.
                NeonPhotoChooserActivity neonPhotoChooserActivity = (NeonPhotoChooserActivity) ((ChooserTask) this.target).target;
                // The activity's mode and its model's mode are both set to START, keeping the two
                // in step before the bottom layout is shown.
                neonPhotoChooserActivity.pickerMode = PickerMode.START;
                neonPhotoChooserActivity.model.mode = PickerMode.START;
                neonPhotoChooserActivity.bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 18:
                ((ActionPopup) ((UiTaskRunner) this.target).target).scroller.fullScroll(17);
                return;
            case 19:
                ActionPopup actionPopup = (ActionPopup) this.target;
                // Scrolls with direction 66, then 100 ms later runs case 18 on the same scroller,
                // which scrolls again with direction 17.
                actionPopup.scroller.fullScroll(66);
                actionPopup.scroller.postDelayed(new UiTaskRunner(this, 18), 100L);
                return;
            case 20:
                StreamCopier streamCopier = (StreamCopier) this.target;
                try
                {
                    // lets the compiler accept the catch below
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    // Buffered bytes still waiting are written before anything is closed, so
                    // closing does not drop them; an empty buffer or a null sink skips the write.
                    if (streamCopier.sink != null && streamCopier.buffer.size > 0L)
                    {
                        streamCopier.sink.write(streamCopier.buffer, streamCopier.buffer.size);
                    }
                } catch (IOException e)
                {
                    ((AsyncWriter) streamCopier.writer).reportError(e);
                }
                streamCopier.buffer.getClass();
                // The write, the sink close and the source close each sit in their own try, so a
                // failure in one step does not skip the later closes.
                try
                {
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    if (streamCopier.sink != null)
                    {
                        streamCopier.sink.close();
                    }
                } catch (IOException e)
                {
                    ((AsyncWriter) streamCopier.writer).reportError(e);
                }
                try
                {
                    if (streamCopier.source != null)
                    {
                        streamCopier.source.close();
                    }
                    return;
                } catch (IOException e)
                {
                    ((AsyncWriter) streamCopier.writer).reportError(e);
                    return;
                }
            case 21:
                AsyncWriter asyncWriter = (AsyncWriter) this.target;
                asyncWriter.getClass();
                ((AsyncWriter)this.target).executor.execute(asyncWriter.flushTask);
                // drainLocked is called only while this monitor is held, and pending is set under
                // the same lock just before it.
                synchronized (((AsyncWriter) this.target).lock)
                {
                    ((AsyncWriter) this.target).pending = Integer.MAX_VALUE;
                    ((AsyncWriter) this.target).drainLocked();
                }
                ((AsyncWriter) this.target).getClass();
                return;
            default:
                // Any taskId without its own case, negative ones included, lands here and treats
                // target as a StreamBuffer.
                maintainBuffer();
                return;
        }
    }
}
