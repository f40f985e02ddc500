/*
 * Answers the geometric questions a side sheet needs, separately for each edge: the hidden and
 * expanded offsets, progress between them, which margin to use, and tests applied on release.
 * Every method switches on mode, and the offsets are recomputed from the behavior's l, m, n and o
 * fields on each call, so changes to those fields take effect at once. The drag callback uses
 * these answers to clamp, track and settle the sheet.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import common.GestureListener;

/** Edge geometry of a side sheet: {@code mode} 0 is the left edge, any other value the right edge. */
public final class SideSheetEdge extends GestureListener {
    public final int mode;
    public final SideSheetBehavior behavior;

    public SideSheetEdge(SideSheetBehavior sideSheetBehavior, int edgeMode) {
        this.mode = edgeMode;
        this.behavior = sideSheetBehavior;
    }

    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Maps position so the hidden offset gives 0 and the expanded offset 1. Example, left edge,
     * hidden -316, expanded 0: position = -158 gives 0.5. Equal offsets give NaN or infinity, since this
     * is float division.
     */
    public final float getFraction(int position) {
        switch (this.mode) {
            case 0:
                float hiddenOffset = getHiddenOffset();
                return (position - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            default:
                float hiddenOffset2 = getHiddenOffset();
                return (hiddenOffset2 - position) / (hiddenOffset2 - getExpandedOffset());
        }
    }

    /**
     * Gives exactly what getMarginStart gives: the left margin for mode 0, the right margin
     * otherwise.
     */
    public final int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Never below 0. Left edge: n 0 and o 16 give 16. Right edge: hidden 1080, l 300 and o 16 give
     * 764.
     */
    public final int getExpandedOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                return Math.max(0, getHiddenOffset() - this.behavior.l - this.behavior.o);
        }
    }

    public final int getHiddenOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Left edge: l 300 and o 16 give -316, fully off screen by the sheet's width plus
                // o; right edge: the hidden offset is m itself.
                return -sideSheetBehavior.l - sideSheetBehavior.o;
            default:
                return this.behavior.m;
        }
    }

    /**
     * Left edge adds o to the view's right side; right edge subtracts o from its left side.
     */
    public final int getEdgeOffset(View view) {
        switch (this.mode) {
            case 0:
                return view.getRight() + this.behavior.o;
            default:
                return view.getLeft() - this.behavior.o;
        }
    }

    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.mode) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    public final boolean isFlingToward(float velocity) {
        switch (this.mode) {
            case 0:
                return velocity > 0.0f;
            default:
                return velocity < 0.0f;
        }
    }

    public final boolean isHiddenEnough(View view) {
        switch (this.mode) {
            case 0:
                // Integer halving: expanded 0 and hidden -316 give a threshold of 158, so a right
                // side at 150 counts as hidden enough.
                return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default:
                int left = view.getLeft();
                int hiddenOffset = getHiddenOffset();
                // Expanded 764 and hidden 1080 give a threshold of 922, so a left side at 950
                // counts as hidden enough.
                return left > (getExpandedOffset() + hiddenOffset) / 2;
        }
    }

    /**
     * Both edges apply the same test. When velocityX and velocityY are equal in size, the fling does not count as
     * horizontal.
     */
    public final boolean isFlingFast(float velocityX, float velocityY) {
        // A fast fling is mostly horizontal and faster than 500.
        switch (this.mode) {
            case 0:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (Math.abs(velocityX) > 500) {
                        return true;
                    }
                }
                return false;
            default:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (Math.abs(velocityX) > 500) {
                        return true;
                    }
                }
                return false;
        }
    }

    public final boolean isSettleable(View view, float velocity) {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Projects the view's position by k times the velocity; with k 0.1, left 0 and
                // velocity 10 the sum is 1.0, above 0.5, so it holds. The right edge tests the
                // view's right side instead.
                return Math.abs(((float) view.getLeft()) + (sideSheetBehavior.k * velocity)) > 0.5f;
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                return Math.abs(((float) view.getRight()) + (sideSheetBehavior2.k * velocity)) > 0.5f;
        }
    }
}
