package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Border tab: shows the layouts list, border panel and border indicator, and hides the
 * template, layout, ratio and background panels and their indicators.
 */
public final class TemplateTabClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public TemplateTabClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
        activity.borderRelative.setVisibility(View.VISIBLE);
        activity.viewBorder.setVisibility(View.VISIBLE);
        activity.templateLayout.setVisibility(View.GONE);
        activity.viewLayout.setVisibility(View.GONE);
        activity.ratioLayout.setVisibility(View.GONE);
        activity.viewRatio.setVisibility(View.GONE);
        activity.tickMarkView.setVisibility(View.GONE);
        activity.viewBackground.setVisibility(View.GONE);
    }
}
