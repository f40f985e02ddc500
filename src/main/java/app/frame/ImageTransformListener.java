/*
 * Applies the frame screen's sticker shadow slider and image adjustment controls to the activity's
 * current views. onProgressChanged copies the slider into the activity's stickerStyle, pushes the
 * shadow to the pending sticker and redraws the text sticker layer. onValueChanged edits the
 * pending image's matrix in place: 0 and 1 rotate by -90 and 90 degrees, 2 and 3 by -10 and 10, 4
 * and 5 scale by 1.1 and 0.9, and 6 to 9 move 5 units left, right, up and down. Rotations and
 * scales pivot on the view's centre.
 */
package app.frame;

import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;
import app.seekbar.SeekBarListener;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class ImageTransformListener implements ValueCallback, SeekBarListener {
    public final FrameDetailActivity activity;

    public ImageTransformListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    // SeekBarListener
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress) {
        FrameDetailActivity frameDetailActivity = this.activity;
        try {
            // shadowRadius takes the callback's progress and alpha takes the bar's current
            // progress. Only dx, dy, color and shadowRadius are passed to setShadow.
            frameDetailActivity.stickerStyle.shadowRadius = progress;
            frameDetailActivity.stickerStyle.alpha = seekBar.getProgress();

            // A null pendingSticker makes setShadow throw NullPointerException, which the catch
            // prints instead of letting it escape the slider callback.
            FrameStateItem frameStateItem = frameDetailActivity.pendingSticker;
            ShadowSettings shadowSettings = frameDetailActivity.stickerStyle;
            frameStateItem.setShadow(shadowSettings.shadowRadius, shadowSettings.shadowDx, shadowSettings.shadowDy, shadowSettings.shadowColor);

            frameDetailActivity.textStickerView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch start and stop need no work because every change is applied in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch() {}

    @Override
    public final void onStopTrackingTouch() {}

    // ValueCallback
    @Override
    public final void onValueChanged(int index) {
        FrameDetailActivity activity = this.activity;
        // The matrix is read before the switch and stored in the activity for every index,
        // including unknown ones that only redraw.
        Matrix matrix = activity.pendingImageView.getImageMatrix();
        activity.imageMatrix = matrix;
        int controlIndex = index;
        float[] values;
        float angle;
        switch (controlIndex) {
            case 0:
                activity.pendingImageView.setScaleType(ImageView.ScaleType.MATRIX);
                // Pivots on the centre from getViewWidth and getViewHeight divided as floats, so
                // an odd size such as 301 gives 150.5.
                activity.imageMatrix.postRotate(-90.0f, activity.pendingImageView.getViewWidth() / 2.0f, activity.pendingImageView.getViewHeight() / 2.0f);
                activity.pendingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                values = new float[9];
                activity.pendingImageView.getImageMatrix().getValues(values);
                // The angle is atan2 of entries 1 and 0 of the nine matrix values, turned from
                // radians to degrees by 180/π and rounded to a whole degree; entries 0.7071 and
                // 0.7071 give 45. Only indices 0 and 1 store this angle, and the other controls
                // leave it as it was.
                angle = (float) Math.round(Math.atan2((double) values[1], (double) values[0]) * 57.29577951308232);
                activity.pendingImageView.setAngleOfRotation(angle);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 1:
                activity.pendingImageView.setScaleType(ImageView.ScaleType.MATRIX);
                activity.imageMatrix.postRotate(90.0f, activity.pendingImageView.getViewWidth() / 2.0f, activity.pendingImageView.getViewHeight() / 2.0f);
                activity.pendingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                values = new float[9];
                activity.pendingImageView.getImageMatrix().getValues(values);
                angle = (float) Math.round(Math.atan2((double) values[1], (double) values[0]) * 57.29577951308232);
                activity.pendingImageView.setAngleOfRotation(angle);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 2:
                activity.imageMatrix = activity.pendingImageView.getImageMatrix();
                activity.imageMatrix.postRotate(-10.0f, activity.pendingImageView.getViewWidth() / 2.0f, activity.pendingImageView.getViewHeight() / 2.0f);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 3:
                activity.pendingImageView.setScaleType(ImageView.ScaleType.MATRIX);
                // Steps about the same centre add up: nine taps of index 3 make a 90-degree turn.
                activity.imageMatrix.postRotate(10.0f, activity.pendingImageView.getViewWidth() / 2.0f, activity.pendingImageView.getViewHeight() / 2.0f);
                activity.pendingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 4:
                FrameImageView frameImageView = activity.pendingImageView;
                activity.imageMatrix = frameImageView.getImageMatrix();
                frameImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // This pivot uses getWidth and getHeight with integer division, so a 301-pixel
                // width pivots at 150 rather than 150.5.
                activity.imageMatrix.postScale(1.1f, 1.1f, frameImageView.getWidth() / 2, frameImageView.getHeight() / 2);
                frameImageView.setMatrix(activity.imageMatrix);
                frameImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 5:
                FrameImageView imageView = activity.pendingImageView;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Index 5 is not the exact inverse of index 4: one step of each leaves a scale of
                // 1.1 × 0.9 = 0.99, not 1.
                activity.imageMatrix.postScale(0.9f, 0.9f, imageView.getWidth() / 2, imageView.getHeight() / 2);
                imageView.setMatrix(activity.imageMatrix);
                imageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 6:
                // postTranslate applies after the existing transform, so the image moves 5 units
                // in view coordinates whatever its current scale or rotation.
                activity.imageMatrix.postTranslate(-5.0f, 0.0f);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 7:
                activity.imageMatrix.postTranslate(5.0f, 0.0f);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 8:
                activity.imageMatrix.postTranslate(0.0f, -5.0f);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            case 9:
                activity.imageMatrix.postTranslate(0.0f, 5.0f);
                activity.pendingImageView.setMatrix(activity.imageMatrix);
                activity.pendingImageView.invalidate();
                activity.pendingImageView.invalidate();
                break;
            default:
                // Indices outside 0 to 9 change nothing but still store the matrix in the activity
                // and redraw.
                activity.pendingImageView.invalidate();
                break;
        }
    }
}
