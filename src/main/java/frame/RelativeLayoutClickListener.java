/*
 * Hides the main bar and shows the layout strip with its sub-strip, design panel and check button,
 * then clicks the templates tab so the panel opens on it. The collage frame is re-anchored above
 * the strip. The state before opening is kept in previousViewState and the state becomes 2. An
 * exception is printed and leaves the views as far as they got.
 */
package frame;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * The "layout" entry of the main bar: opens the layout panel (templates, border, background and
 * ratio tabs) on the templates tab, above which the collage is anchored (state 2).
 */
public final class RelativeLayoutClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public RelativeLayoutClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        try {
            activity.resetStickerSelection();
            activity.bottomLayout.setVisibility(View.GONE);
            activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
            activity.recycleViewSubLayout.setVisibility(View.VISIBLE);
            activity.layoutDesignLyt.setVisibility(View.VISIBLE);
            activity.checkLyt.setVisibility(View.VISIBLE);
            // performClick runs the tab's own click listener, so the tab contents match a real
            // tap.
            activity.layoutButton.performClick();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
            params.bottomToTop = activity.recyclerViewLayouts.getId();
            activity.frameRelative.setLayoutParams(params);
            // previousViewState must be saved before viewState is overwritten; in the other order
            // it would always hold 2.
            activity.previousViewState = activity.viewState;
            activity.viewState = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
