/*
 * Switches the template screen to the single-frame ratio panel. It records the current view state
 * and sets state 15, hides sticker controls and the other tool panels, and anchors the frame above
 * the layouts list. Finally it attaches the ratio adapter to a horizontal list.
 */
package app.frame;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

public final class ResetToMainPanelClickListener implements android.view.View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ResetToMainPanelClickListener(BaseTemplateDetailActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onClick(View v) {
        BaseTemplateDetailActivity activity = this.activity;
        // The old state is saved before it is overwritten, so previousViewState holds the panel in
        // use before this tap.
        activity.previousViewState = activity.viewState;
        activity.viewState = 15;

        activity.textStickerView.setControlsVisible(false);
        activity.textStickerView.currentSticker = null;

        activity.seekbarLytStickers.setVisibility(View.GONE);
        activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
        activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
        activity.toolbarLyt.setVisibility(View.GONE);
        activity.layoutDesignLyt.setVisibility(View.GONE);
        activity.checkLyt.setVisibility(View.GONE);
        activity.extraToolsLyt.setVisibility(View.GONE);
        activity.ratioLayoutSingle.setVisibility(View.VISIBLE);
        activity.singleFrameLyt.setVisibility(View.GONE);

        // The new bottomToTop is applied only once setLayoutParams runs after the sticker block.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
        layoutParams.bottomToTop = activity.recyclerViewLayouts.getId();
        activity.bottomLayout.setVisibility(View.GONE);

        // Beyond the earlier clearing, this block also hides the sticker view itself and redraws
        // it.
        if (activity.textStickerView != null) {
            activity.textStickerView.setControlsVisible(false);
            activity.textStickerView.currentSticker = null;

            activity.textStickerView.setVisibility(View.GONE);
            activity.seekbarLytStickers.setVisibility(View.GONE);
            activity.textStickerView.invalidate();
        }

        activity.frameRelative.setLayoutParams(layoutParams);
        activity.recyclerViewRatioSingle.setHasFixedSize(true);
        // A new horizontal LinearLayoutManager is attached on every tap, replacing any set before.
        activity.recyclerViewRatioSingle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.recyclerViewRatioSingle.setAdapter(activity.ratioAdapter);
    }
}
