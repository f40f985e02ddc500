/*
 * Opens the single-photo background picker. It saves viewState into previousViewState and sets 11,
 * then shows recyclerViewLayouts and backgroundLayoutSingle. It hides the toolbar, the bottom bar
 * and the other single-photo panels, and anchors frameRelative above the list. The text sticker
 * view is hidden as a whole. Last, the background list is set up as a horizontal, fixed-size list
 * backed by the activity's backgroundAdapter. Any exception is printed and leaves the panels as
 * far as they got.
 */
package app.frame;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ShowRecyclerClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ShowRecyclerClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.previousViewState = this.activity.viewState;
            this.activity.viewState = 11;
            this.activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
            this.activity.seekbarLytStickers.setVisibility(View.GONE);
            TextStickerView textStickerView = this.activity.textStickerView;
            textStickerView.currentSticker = null;
            textStickerView.invalidate();
            this.activity.toolbarLyt.setVisibility(View.GONE);
            this.activity.backgroundLayoutSingle.setVisibility(View.VISIBLE);
            this.activity.singleFrameLyt.setVisibility(View.GONE);
            this.activity.layoutDesignLyt.setVisibility(View.GONE);
            this.activity.fragReplaceView.setVisibility(View.GONE);
            this.activity.singleFrameRatioBgLyt.setVisibility(View.GONE);
            // bottomToTop takes the id of recyclerViewLayouts. Setting the params back applies it.
            ConstraintLayout.LayoutParams relParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            relParams.bottomToTop = this.activity.recyclerViewLayouts.getId();
            this.activity.frameRelative.setLayoutParams(relParams);
            // When a sticker view exists, its controls and selection are cleared and the whole
            // view is hidden, not just the current sticker.
            if (this.activity.textStickerView != null) {
                this.activity.textStickerView.setControlsVisible(false);
                this.activity.textStickerView.currentSticker = null;
                this.activity.textStickerView.setVisibility(View.GONE);
                this.activity.seekbarLytStickers.setVisibility(View.GONE);
                this.activity.textStickerView.invalidate();
            }
            this.activity.bottomLayout.setVisibility(View.GONE);
            // The layout manager and adapter are set on every click, not only the first, so a new
            // horizontal LinearLayoutManager replaces any earlier one.
            this.activity.recyclerViewBackgroundSingle.setHasFixedSize(true);
            this.activity.recyclerViewBackgroundSingle.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            this.activity.recyclerViewBackgroundSingle.setAdapter(this.activity.backgroundAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
