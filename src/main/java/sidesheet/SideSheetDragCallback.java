package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import common.GestureListener;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

import math.NumberUtils;

import support.Casts;

public final class SideSheetDragCallback extends GestureListener {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final void onStateChanged(int i) {
        if (i == 1) {
            SideSheetBehavior sideSheetBehavior = this.behavior;
            if (sideSheetBehavior.g) {
                sideSheetBehavior.y(1);
            }
        }
    }

    @Override
    public final void onSlide(View view, int i, int i2) {
        View view2;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // The coupled view is held by reference and may be gone. In that case no margin is
        // touched.
        Reference reference = sideSheetBehavior.q;
        if (reference != null) {
            view2 = (View) reference.get();
        } else {
            view2 = null;
        }
        if (view2 != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            if (marginLayoutParams != null) {
                SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
                int left = view.getLeft();
                int right = view.getRight();
                switch (sideSheetEdge.mode) {
                    case 0:
                        SideSheetBehavior sideSheetBehavior2 = sideSheetEdge.behavior;
                        // Left edge: the margin follows the sheet's right edge while its left is
                        // at most m.
                        if (left <= sideSheetBehavior2.m) {
                            marginLayoutParams.leftMargin = right;
                        }
                        break;
                    default:
                        SideSheetBehavior sideSheetBehavior3 = sideSheetEdge.behavior;
                        int m = sideSheetBehavior3.m;
                        if (left <= m) {
                            // Example: m 1080 and left 900 give a margin of 180.
                            marginLayoutParams.rightMargin = m - left;
                        }
                        break;
                }
                // The params are set back even when no margin changed.
                view2.setLayoutParams(marginLayoutParams);
            }
        }
        Set set = sideSheetBehavior.v;
        if (!set.isEmpty()) {
            sideSheetBehavior.a.getFraction(i);
            Iterator it = set.iterator();
            if (it.hasNext()) {
                Casts.cast(it.next());
                throw null;
            }
        }
    }

    /**
     * Starts at state 3. A fling toward the expanded side always keeps 3, and the rules below may
     * pick 5.
     */
    @Override
    public final void onRelease(View view, float f, float f2) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        int i = 3;
        if (!sideSheetBehavior.a.isFlingToward(f)) {
            SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
            if (sideSheetEdge.isSettleable(view, f)) {
                if (sideSheetEdge.isFlingFast(f, f2) || sideSheetEdge.isHiddenEnough(view)) {
                    i = 5;
                }
            } else if (f == 0.0f || Math.abs(f) <= Math.abs(f2)) {
                // Settle towards whichever offset is closer.
                int left = view.getLeft();
                // Ties go to 5 because of >=.
                if (Math.abs(left - sideSheetEdge.getExpandedOffset()) >= Math.abs(left - sideSheetEdge.getHiddenOffset())) {
                    i = 5;
                }
            } else {
                // A mostly horizontal, non-zero fling away from the expanded side picks 5.
                i = 5;
            }
        }
        sideSheetBehavior.z(view, true, i);
    }

    @Override
    public final boolean tryCapture(View view, int i) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        int i2 = sideSheetBehavior.h;
        // No capture while h is 1. Otherwise only the view held in p can be dragged.
        if (i2 == 1) {
            return false;
        }
        Reference reference = sideSheetBehavior.p;
        return reference != null && reference.get() == view;
    }

    /**
     * Left edge bounds run from -l to o. Right edge bounds run from the expanded offset to m.
     */
    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
        int i2;
        switch (sideSheetEdge.mode) {
            case 0:
                i2 = -sideSheetEdge.behavior.l;
                break;
            default:
                i2 = sideSheetEdge.getExpandedOffset();
                break;
        }
        SideSheetEdge sideSheetEdge2 = sideSheetBehavior.a;
        SideSheetBehavior edgeBehavior = sideSheetEdge2.behavior;
        int i3;
        switch (sideSheetEdge2.mode) {
            case 0:
                i3 = edgeBehavior.o;
                break;
            default:
                i3 = edgeBehavior.m;
                break;
        }
        return NumberUtils.clamp(i, i2, i3);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Returning the current top stops vertical drags from moving the sheet.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // Equals the size of the left edge's hidden offset: l 300 and o 16 give 316.
        SideSheetBehavior sideSheetBehavior = this.behavior;
        return sideSheetBehavior.l + sideSheetBehavior.o;
    }
}
