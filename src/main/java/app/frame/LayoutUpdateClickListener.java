/*
 * Restores the frame screen's normal layout after an editing panel, choosing what to show from the
 * number of selected images and from previousViewState. A single image brings back the rotate bar
 * and the ratio/background bar. With more images, state 1 brings back the bottom bar, and states 2
 * or 6 bring back the layout-design panels. In every case the toolbar returns, text-sticker
 * controls are hidden, and the pending image view gets back activity.imageMatrix and is
 * deselected.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutUpdateClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public LayoutUpdateClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameDetailActivity activity = this.activity;
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            activity.singleFrameLyt.setVisibility(View.GONE);
            activity.rotateLyt.setVisibility(View.VISIBLE);
            activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
            activity.ratioButtonSingle.setClickable(true);
            activity.backgroundButtonSingle.setClickable(true);
            // frameRelative is anchored above whichever bar is made visible, so the frame area
            // ends where that bar begins.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
            params.bottomToTop = activity.singleFrameRatioBgLyt.getId();
            activity.frameRelative.setLayoutParams(params);
        } else {
            // Any previous state other than 1, 2 or 6 changes no panels and leaves viewState as it
            // was; only singleFrameLyt is hidden.
            int i = activity.previousViewState;
            if (i == 1) {
                activity.viewState = 1;
                activity.bottomLayout.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
                params.bottomToTop = activity.bottomLayout.getId();
                activity.frameRelative.setLayoutParams(params);
            } else if (i == 2 || i == 6) {
                activity.viewState = 2;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
                params.bottomToTop = activity.recyclerViewLayouts.getId();
                activity.frameRelative.setLayoutParams(params);
                activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
                activity.layoutDesignLyt.setVisibility(View.VISIBLE);
                activity.recycleViewSubLayout.setVisibility(View.VISIBLE);
                if (activity.previousViewState == 6) {
                    activity.checkLyt.setVisibility(View.GONE);
                } else {
                    activity.checkLyt.setVisibility(View.VISIBLE);
                }
                activity.templateLayout.setVisibility(View.VISIBLE);
                activity.viewLayout.setVisibility(View.VISIBLE);
            }
            activity.singleFrameLyt.setVisibility(View.GONE);
        }
        activity.toolbarLyt.setVisibility(View.VISIBLE);
        activity.textStickerView.setControlsVisible(false);
        // Putting back the stored imageMatrix discards any matrix changes made to the pending view
        // since that matrix was saved.
        activity.pendingImageView.setMatrix(activity.imageMatrix);
        activity.pendingImageView.invalidate();
        activity.pendingImageView.setImageSelected(false);
    }
}
