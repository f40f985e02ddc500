/*
 * Listener shared by the background changer's item list and a progress control: an item click
 * loads background n into the activity, and progress sets the text shadow offset. Shadow values
 * are read back from the preview text into currentStyle, then applied to the selected sticker
 * item, which is refreshed and redrawn.
 */
package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

import ui.SpecialItemListener;

public final class ShadowSliderListener implements SpecialItemListener,
        app.seekbar.ProgressCallback {
    public final BackgroundChangerInitCallback outer;

    public ShadowSliderListener(BackgroundChangerInitCallback backgroundChangerInitCallback) {
        this.outer = backgroundChangerInitCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onItemClicked(int n) {
        BackgroundChangerWithCategoryActivity.loadBackground(this.outer.activity, n);
    }

    @Override
    public final void onProgress(int n) {
        BackgroundChangerInitCallback backgroundChangerInitCallback = this.outer;
        try {
            BackgroundChangerWithCategoryActivity activity = backgroundChangerInitCallback.activity;
            // Progress is divided by ten for both offsets, so 25 gives dx and dy of 2.5 with a
            // fixed radius of 1.5; color -1 is opaque white.
            activity.previewText.setShadowLayer(1.5f, (float) n / 10.0f, (float) n / 10.0f, -1);
            activity.currentStyle.shadowRadius = activity.previewText.getShadowRadius();
            activity.currentStyle.shadowDx = activity.previewText.getShadowDx();
            activity.currentStyle.shadowDy = activity.previewText.getShadowDy();
            activity.currentStyle.shadowOffset = (float) n / 10.0f;
            activity.currentItem.setShadow(activity.currentStyle.shadowRadius, activity.currentStyle.shadowDx, activity.currentStyle.shadowDy, activity.currentStyle.shadowColor);
            activity.currentItem.refresh();
            // Invalidating the sticker view makes it draw the updated shadow.
            activity.textStickerView.invalidate();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
    }
}
