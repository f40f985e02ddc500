// Stand-in for the drag callback base of Material's side sheet: androidx ViewDragHelper.Callback under the short method names sidesheet/ overrides.
package common;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public abstract class GestureListener extends ViewDragHelper.Callback {
    public void onStateChanged(int state) {
    }

    public void onSlide(View view, int left, int top) {
    }

    public void onRelease(View view, float xVelocity, float yVelocity) {
    }

    public boolean tryCapture(View view, int pointerId) {
        return false;
    }

    /**
     * By default this keeps the view's current left edge, so the view does not move sideways,
     * whereas ViewDragHelper.Callback's default returns 0.
     */
    public int clampViewPositionHorizontal(View view, int left) {
        return view.getLeft();
    }

    public int clampViewPositionVertical(View view, int top) {
        return view.getTop();
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        onStateChanged(state);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        onSlide(view, left, top);
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        onRelease(view, xVelocity, yVelocity);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        return tryCapture(view, pointerId);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        return clampViewPositionHorizontal(view, left);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        return clampViewPositionVertical(view, top);
    }
}
