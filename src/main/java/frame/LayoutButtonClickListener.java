/*
 * Switches the layout panel to its templates tab by showing the template strip and its marker, and
 * hiding the border, ratio and background tabs.
 */
package frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * The templates tab of the layout panel: shows the template strip and its tab marker.
 */
public final class LayoutButtonClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public LayoutButtonClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
        activity.templateLayout.setVisibility(View.VISIBLE);
        activity.viewLayout.setVisibility(View.VISIBLE);
        // Each of the other three tabs has a content view and a marker view, and both are hidden
        // so only the templates tab looks selected.
        activity.borderRelative.setVisibility(View.GONE);
        activity.viewBorder.setVisibility(View.GONE);
        activity.ratioLayout.setVisibility(View.GONE);
        activity.viewRatio.setVisibility(View.GONE);
        activity.backgroundDesignLyt.setVisibility(View.GONE);
        activity.viewBackground.setVisibility(View.GONE);
    }
}
