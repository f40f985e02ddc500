package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Background tab: shows the layouts list, tick mark and background indicator, and hides (GONE) the
 * template, border, ratio and layout panels and their indicators.
 */
public final class TemplateTabOtherClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public TemplateTabOtherClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        activity.recyclerViewLayouts.setVisibility(0);
        activity.tickMarkView.setVisibility(0);
        activity.viewBackground.setVisibility(0);
        activity.templateLayout.setVisibility(8);
        activity.borderRelative.setVisibility(8);
        activity.ratioLayout.setVisibility(8);
        activity.viewLayout.setVisibility(8);
        activity.viewBorder.setVisibility(8);
        activity.viewRatio.setVisibility(8);
    }
}
