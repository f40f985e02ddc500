/*
 * Handles the frame editor's back button by stepping out of the current panel according to
 * viewState. Sticker controls are hidden first in every case. In state 8, resetControls runs. In
 * state 7, the first selected cell view is deselected and the state returns to previousViewState,
 * or to 1 with the bottom bar shown when the previous state was 1. Afterwards, with exactly one
 * photo and the ratio/background bar hidden, that bar is shown again and viewState becomes 13.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

public final class FrameBackClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FrameBackClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideStickerControls();
        if (this.activity.viewState == 8) {
            FrameDetailActivity.resetControls(this.activity);
        } else if (this.activity.viewState != 4 && this.activity.viewState == 7) {
            // Only the first selected view is cleared, because the loop breaks after it.
            for (FrameImageView view2 : CollageLayout.cachedItemViews) {
                if (view2.selected) {
                    view2.setImageSelected(false);
                    view2.invalidate();
                    this.activity.clearSelection();
                    this.activity.viewState = this.activity.previousViewState;
                    break;
                }
            }
            // This check runs even when no cell view was selected.
            if (this.activity.previousViewState == 1) {
                this.activity.bottomLayout.setVisibility(View.VISIBLE);
                this.activity.viewState = 1;
            }
        }
        // This runs after the state steps above, so it can override the state they set.
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1 && this.activity.singleFrameRatioBgLyt.getVisibility() != View.VISIBLE) {
            this.activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
            this.activity.ratioButtonSingle.setClickable(true);
            this.activity.backgroundButtonSingle.setClickable(true);
            FrameDetailActivity frameDetailActivity3 = this.activity;
            frameDetailActivity3.viewState = 13;
        }
    }
}
