/*
 * Runs once after a helper ImageView is laid out: it uses the view's measured state, then removes
 * itself as listener and hides the view. Modes 0 and 1 do the same work for FrameDetailActivity.
 * They take the helper's fitted scale, rebuild the first collage image's matrix from it and from
 * that image's current scale, skew and rotation, and drop the helper from containerLayout. Any
 * other mode snapshots the view into a bitmap for CroppingActivity and reveals its crop view. Each
 * branch casts the owner, so it must be the activity type matching the mode.
 */
package app.frame;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.callbacks.BaseLocaleActivity;
import collage.view.CollageLayout;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final BaseLocaleActivity owner;
    public final ImageView view;

    public LayoutReadyListener(BaseLocaleActivity owner, ImageView view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int mode = this.mode;
        BaseLocaleActivity owner = this.owner;
        ImageView view = this.view;
        switch (mode) {
            case 0: {
                // Carry the measured scale over to the first collage image, then drop the helper view
                Matrix imageMatrix = view.getImageMatrix();
                float[] helperValues = new float[9];
                imageMatrix.getValues(helperValues);
                // helperValues[0] is the helper view's horizontal scale (MSCALE_X), read after layout has
                // sized it.
                float fitScale = helperValues[0];
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.setVisibility(View.GONE);
                // The cast requires a FrameDetailActivity owner, and cachedItemViews must hold at
                // least one FrameImageView for the get(0) calls below.
                FrameDetailActivity activity = (FrameDetailActivity) owner;
                activity.containerLayout.removeView(view);
                float[] itemValues = new float[9];
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix().getValues(itemValues);
                // Indices 0, 4, 1 and 3 of the 3x3 matrix values are scale x, scale y, skew x and
                // skew y; the skews are handed on as strings.
                float scaleX = itemValues[0];
                float scaleY = itemValues[4];
                float skewX = itemValues[1];
                float skewY = itemValues[3];
                String skewXText = String.valueOf(skewX);
                String skewYText = String.valueOf(skewY);
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix().set(CollageLayout.computeImageMatrix(activity.canvasWidth, activity.canvasHeight, ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getWidth(), ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getHeight(), fitScale, skewXText, skewYText, ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getAngleOfRotation(), scaleX, scaleY));
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setMatrix(((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix());
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setAngleOfRotation(0.0f);
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).invalidate();
                // Rotation was passed to computeImageMatrix before being reset to 0, so it is
                // folded into the new matrix rather than applied twice; blur is then switched off.
                activity.isBlurEnabled = false;
                return;
            }
            case 1: {
                // Mode 1 repeats mode 0 step for step.
                Matrix imageMatrix = view.getImageMatrix();
                float[] helperValues = new float[9];
                imageMatrix.getValues(helperValues);
                float fitScale = helperValues[0];
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.setVisibility(View.GONE);
                FrameDetailActivity activity = (FrameDetailActivity) owner;
                activity.containerLayout.removeView(view);
                float[] itemValues = new float[9];
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix().getValues(itemValues);
                float scaleX = itemValues[0];
                float scaleY = itemValues[4];
                float skewX = itemValues[1];
                float skewY = itemValues[3];
                String skewXText = String.valueOf(skewX);
                String skewYText = String.valueOf(skewY);
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix().set(CollageLayout.computeImageMatrix(activity.canvasWidth, activity.canvasHeight, ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getWidth(), ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getHeight(), fitScale, skewXText, skewYText, ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getAngleOfRotation(), scaleX, scaleY));
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setMatrix(((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix());
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setAngleOfRotation(0.0f);
                ((FrameImageView) CollageLayout.cachedItemViews.get(0)).invalidate();
                activity.isBlurEnabled = false;
                return;
            }
            default: {
                // Render the laid-out view into the bitmap used for cropping
                Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                // Drawing through a canvas over the bitmap captures the view as laid out;
                // createBitmap rejects a zero width or height, so the view must have a measured
                // size.
                view.draw(new Canvas(bitmap));
                CroppingActivity activity = (CroppingActivity) owner;
                activity.viewWidth = view.getMeasuredWidth();
                activity.viewHeight = view.getMeasuredHeight();
                // The snapshot goes to a static field, so it is shared by all CroppingActivity
                // instances and replaces any earlier one.
                CroppingActivity.sourceBitmap = bitmap;
                // Removing the listener keeps later layout passes from taking new snapshots.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view.setVisibility(View.GONE);
                activity.cropView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
