package app.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.callbacks.MultiCallback;
import app.storage.GallerySaver;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

/**
 * Listener class responsible for handling the "Save" button click
 * in the {@link FrameDetailActivity}.
 * <p>
 * When triggered, it:
 * <ul>
 *     <li>Hides the sticker seekbar if it is visible and clears the text sticker selection.</li>
 *     <li>Clears active selections from the {@link CollageLayout} views.</li>
 *     <li>Generates a final bitmap depending on the collage mode and fit settings.</li>
 *     <li>Passes the bitmap on and starts the follow-up callback.</li>
 * </ul>
 * </p>
 */
public final class SaveImageClickListener implements android.view.View.OnClickListener {
    public final FrameDetailActivity activity;

    /**
     * Constructs a new {@code SaveImageClickListener} for the given {@link FrameDetailActivity}.
     *
     * @param activity The instance of {@link FrameDetailActivity} that contains the UI
     *                 elements used during image saving.
     */
    public SaveImageClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity activity = this.activity;
        // Only a VISIBLE seek bar is hidden. An INVISIBLE one keeps its state.
        if (activity.seekbarLytStickers.getVisibility() == View.VISIBLE) {
            activity.seekbarLytStickers.setVisibility(View.GONE);
        }

        // The sticker selection is cleared and redrawn before capture, like the collage views
        // below.
        activity.textStickerView.currentSticker = null;
        activity.textStickerView.invalidate();

        // Remove selection from all collage image views before capturing the bitmap
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).selected) {
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                activity.hideLoadingDialog();
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
            }
        }

        Bitmap bitmap;
        Bitmap bitmap2;
        Canvas canvas;

        // Determine the appropriate layout capture logic
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            if (activity.fitTextView.getText().toString().equals(activity.getString(R.string.original))
                    || activity.isCollageMode) {
                bitmap = FrameDetailActivity.drawLayoutToBitmap(activity.loadingHelper);
                bitmap2 = FrameDetailActivity.drawLayoutToBitmap(activity.saveLayout);
                // Canvas needs a mutable bitmap. saveLayout is drawn at the origin, so any part
                // beyond loadingHelper's size is clipped.
                canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
            } else {
                bitmap = FrameDetailActivity.drawLayoutToBitmap(activity.saveLayout);
            }
        } else {
            bitmap = FrameDetailActivity.drawLayoutToBitmap(activity.loadingHelper);
            bitmap2 = FrameDetailActivity.drawLayoutToBitmap(activity.saveLayout);
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
        }

        // pickedUri is set before the callback is scheduled, so the value is in place when the
        // scheduled work runs.
        activity.pickedUri = GallerySaver.saveImage((Context) activity.weakActivity.get(),
                bitmap, System.currentTimeMillis());

        MultiCallback callback = new MultiCallback(this, 9);
        NeonBackgroundChangerApplication.instance
                .adsManager.showInterstitial(callback, 1);
    }
}
