/*
 * Tab click handler that does the reverse of TemplateTabClickListener: it shows the layouts list
 * with tickMarkView and viewBackground, and hides the template, border and ratio panels plus the
 * layout, border and ratio indicators.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

public final class TemplateTabOtherClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public TemplateTabOtherClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;
        activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
        activity.tickMarkView.setVisibility(View.VISIBLE);
        activity.viewBackground.setVisibility(View.VISIBLE);
        activity.templateLayout.setVisibility(View.GONE);
        activity.borderRelative.setVisibility(View.GONE);
        activity.ratioLayout.setVisibility(View.GONE);
        activity.viewLayout.setVisibility(View.GONE);
        activity.viewBorder.setVisibility(View.GONE);
        activity.viewRatio.setVisibility(View.GONE);
    }
}
