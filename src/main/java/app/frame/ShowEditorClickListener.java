/*
 * Returns the template editor to its main toolbar view. frameRelative is anchored above
 * bottomLayout, and the toolbar and bottom bar are shown. The layouts, design, template, border,
 * ratio, tick mark and sub-layout panels are hidden. Sticker selection is reset and viewState
 * becomes 1. Any exception is printed and leaves the panels as far as they got.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ShowEditorClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ShowEditorClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.hideStickerControls();
            // bottomToTop takes the id of bottomLayout. Setting the params back applies it.
            ConstraintLayout.LayoutParams relParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            relParams.bottomToTop = this.activity.bottomLayout.getId();
            this.activity.frameRelative.setLayoutParams(relParams);
            this.activity.toolbarLyt.setVisibility(View.VISIBLE);
            this.activity.recyclerViewLayouts.setVisibility(View.GONE);
            this.activity.layoutDesignLyt.setVisibility(View.GONE);
            this.activity.templateLayout.setVisibility(View.GONE);
            // bottomLayout, whose id now anchors frameRelative, is made visible here.
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            this.activity.borderRelative.setVisibility(View.GONE);
            this.activity.ratioLayout.setVisibility(View.GONE);
            this.activity.tickMarkView.setVisibility(View.GONE);
            // Only a visible background panel gets hidden.
            if (this.activity.backgroundLyt.getVisibility() == View.VISIBLE) {
                this.activity.backgroundLyt.setVisibility(View.GONE);
            }
            this.activity.recycleViewSubLayout.setVisibility(View.GONE);
            this.activity.resetStickerSelection();
            // viewState is set last, so an exception at an earlier step leaves the old state in
            // place.
            this.activity.viewState = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
