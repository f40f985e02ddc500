/*
 * Applies seek bar changes to the frame editor, with the mode fixed at construction picking the
 * setting: 0 is the current text sticker's alpha, 1 the zoom scale, 2 the border width, and any
 * other value the blur level. Zoom and border are always pushed together to every cached cell
 * view, so moving one slider reuses the other's last stored value. Blur is only stored while
 * dragging and is applied to the background when the touch ends.
 */
package app.frame;

import android.widget.SeekBar;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

public final class FrameSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameDetailActivity activity;
    public final int mode;

    public FrameSeekBarListener(FrameDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                if (this.activity.textStickerView.getCurrentSticker() != null) {
                    this.activity.textStickerView.getCurrentSticker().setAlpha(progress);
                    this.activity.textStickerView.invalidate();
                    return;
                }
                return;
            case 1:
                FrameDetailActivity frameDetailActivity = this.activity;
                // The value is seekStepPx times progress divided by 300, so progress 300 gives
                // exactly seekStepPx and progress 150 gives half of it.
                float zoomScale = frameDetailActivity.zoomScale = (FrameDetailActivity.seekStepPx * ((float) seekBar.getProgress())) / 300.0f;
                // Cell views are updated only while loadingHelper is set, but the new value is
                // stored either way.
                if (this.activity.loadingHelper != null) {
                    float borderState = activity.borderWidth;
                    for (FrameImageView child2 : CollageLayout.cachedItemViews) {
                        child2.setZoomAndBorder(zoomScale, borderState);
                    }
                    return;
                }
                return;
            case 2:
                FrameDetailActivity frameDetailActivity2 = this.activity;
                // Border width scales the same way from panelHeightPx, so progress 300 gives the
                // full panelHeightPx.
                float border = frameDetailActivity2.borderWidth = (FrameDetailActivity.panelHeightPx * ((float) seekBar.getProgress())) / 300.0f;
                if (this.activity.loadingHelper != null) {
                    float currentZoom = activity.zoomScale;
                    for (FrameImageView f : CollageLayout.cachedItemViews) {
                        f.setZoomAndBorder(currentZoom, border);
                    }
                    return;
                }
                return;
            default:
                this.activity.blurLevel = progress;
                this.activity.textStickerView.currentSticker = null;
                this.activity.textStickerView.invalidate();
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                // The blur is applied once, on release, using the level last stored by
                // onProgressChanged.
                this.activity.applyBlurBackground(this.activity.currentBlurBitmap, this.activity.blurLevel);
                return;
        }
    }
}
