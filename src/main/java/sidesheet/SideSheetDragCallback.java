/*
 * Drag callbacks for a side sheet: they decide whether a view may be captured, clamp its
 * horizontal position to the edge's limits, pin its vertical position, keep a coupled view's
 * margin in step while sliding, and pick a settle state on release. All edge-specific geometry
 * comes from the SideSheetEdge held in the behavior's field a, so the same code serves left and
 * right sheets.
 */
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
    public final void onStateChanged(int state) {
        if (state == 1) {
            SideSheetBehavior sideSheetBehavior = this.behavior;
            if (sideSheetBehavior.g) {
                sideSheetBehavior.y(1);
            }
        }
    }

    @Override
    public final void onSlide(View view, int newLeft, int newTop) {
        View coupledView;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // The coupled view is held through a Reference and may be gone; a cleared reference or
        // missing layout params skip the margin update.
        Reference reference = sideSheetBehavior.q;
        if (reference != null) {
            coupledView = (View) reference.get();
        } else {
            coupledView = null;
        }
        if (coupledView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coupledView.getLayoutParams();
            if (marginLayoutParams != null) {
                SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
                int left = view.getLeft();
                int right = view.getRight();
                switch (sideSheetEdge.mode) {
                    case 0:
                        SideSheetBehavior leftEdgeBehavior = sideSheetEdge.behavior;
                        // Left edge: while left is at most m, the coupled view's left margin
                        // follows the sheet's right side, so a sheet spanning -100 to 200 gives a
                        // left margin of 200.
                        if (left <= leftEdgeBehavior.m) {
                            marginLayoutParams.leftMargin = right;
                        }
                        break;
                    default:
                        SideSheetBehavior rightEdgeBehavior = sideSheetEdge.behavior;
                        int m = rightEdgeBehavior.m;
                        if (left <= m) {
                            // Right edge: the margin is m minus left, so m 1080 and left 780 give
                            // a right margin of 300.
                            marginLayoutParams.rightMargin = m - left;
                        }
                        break;
                }
                // Setting the params again is what makes the new margin take effect.
                coupledView.setLayoutParams(marginLayoutParams);
            }
        }
        Set set = sideSheetBehavior.v;
        if (!set.isEmpty()) {
            sideSheetBehavior.a.getFraction(newLeft);
            Iterator it = set.iterator();
            if (it.hasNext()) {
                Casts.cast(it.next());
                throw null;
            }
        }
    }

    @Override
    public final void onRelease(View view, float xVelocity, float yVelocity) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // State 3 is the default; the branches below can only change it to 5.
        int targetState = 3;
        // When isFlingToward holds, for example xVelocity 300 on a left edge, state 3 stands.
        if (!sideSheetBehavior.a.isFlingToward(xVelocity)) {
            SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
            if (sideSheetEdge.isSettleable(view, xVelocity)) {
                // Within a settleable release, state 5 needs either a fast, mostly horizontal
                // fling or a view that passes isHiddenEnough.
                if (sideSheetEdge.isFlingFast(xVelocity, yVelocity) || sideSheetEdge.isHiddenEnough(view)) {
                    targetState = 5;
                }
            } else if (xVelocity == 0.0f || Math.abs(xVelocity) <= Math.abs(yVelocity)) {
                // Settle towards whichever offset is closer.
                int left = view.getLeft();
                // On a tie state 5 wins: left 100 with expanded offset 0 and hidden offset 200 is
                // 100 from each, so 5 is chosen.
                if (Math.abs(left - sideSheetEdge.getExpandedOffset()) >= Math.abs(left - sideSheetEdge.getHiddenOffset())) {
                    targetState = 5;
                }
            } else {
                // A release faster in x than in y that does not pass isFlingToward settles at 5.
                targetState = 5;
            }
        }
        sideSheetBehavior.z(view, true, targetState);
    }

    @Override
    public final boolean tryCapture(View view, int pointerId) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        int state = sideSheetBehavior.h;
        // No capture while state h is 1; otherwise only the view held by reference p can be
        // captured.
        if (state == 1) {
            return false;
        }
        Reference reference = sideSheetBehavior.p;
        return reference != null && reference.get() == view;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
        int minLeft;
        // Left edge allows left from -l to o; right edge from the expanded offset to m.
        switch (sideSheetEdge.mode) {
            case 0:
                minLeft = -sideSheetEdge.behavior.l;
                break;
            default:
                minLeft = sideSheetEdge.getExpandedOffset();
                break;
        }
        SideSheetEdge sideSheetEdge2 = sideSheetBehavior.a;
        SideSheetBehavior edgeBehavior = sideSheetEdge2.behavior;
        int maxLeft;
        switch (sideSheetEdge2.mode) {
            case 0:
                maxLeft = edgeBehavior.o;
                break;
            default:
                maxLeft = edgeBehavior.m;
                break;
        }
        // For a right edge with expanded offset 700 and m 1080, a requested left of 1200 becomes
        // 1080.
        return NumberUtils.clamp(left, minLeft, maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top keeps the sheet from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        return sideSheetBehavior.l + sideSheetBehavior.o;
    }
}
