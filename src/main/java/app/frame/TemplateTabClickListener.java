package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Border tab: shows the layouts list, border panel and border indicator (0 is VISIBLE), and hides
 * (8 is GONE) the template, layout, ratio and background panels and their indicators.
 */
public final class TemplateTabClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public TemplateTabClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        activity.recyclerViewLayouts.setVisibility(0);
        activity.borderRelative.setVisibility(0);
        activity.viewBorder.setVisibility(0);
        activity.templateLayout.setVisibility(8);
        activity.viewLayout.setVisibility(8);
        activity.ratioLayout.setVisibility(8);
        activity.viewRatio.setVisibility(8);
        activity.tickMarkView.setVisibility(8);
        activity.viewBackground.setVisibility(8);
    }
}
