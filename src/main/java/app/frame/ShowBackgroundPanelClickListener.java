package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Listener for showing the ratio panel.
 * <p>
 * This listener clears the text sticker selection, shows the ratio views
 * and hides the other panels.
 */
public final class ShowBackgroundPanelClickListener implements android.view.View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    /**
     * Constructs a new {@link ShowBackgroundPanelClickListener}.
     *
     * @param activity The {@link BaseTemplateDetailActivity} instance that hosts the panels.
     */
    public ShowBackgroundPanelClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Invoked when the user clicks the ratio button.
     * <p>
     * This method:
     * <ul>
     *     <li>Clears the active text sticker selection.</li>
     *     <li>Shows the ratio layout and its indicator view.</li>
     *     <li>Hides the border, layout, template and background panels.</li>
     *     <li>Hides the background layout if it is visible.</li>
     * </ul>
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        BaseTemplateDetailActivity activity = this.activity;

        // Hide possible active TextStickerView controls
        activity.textStickerView.setControlsVisible(false);
        // The text sticker selection is also cleared, so no sticker stays selected while the ratio
        // panel is open. textStickerView must not be null here.
        activity.textStickerView.currentSticker = null;

        // Show the ratio-related panel
        activity.ratioLayout.setVisibility(View.VISIBLE);
        activity.viewRatio.setVisibility(View.VISIBLE);

        // Hide other layout panels
        activity.borderRelative.setVisibility(View.GONE);
        // Hiding every other indicator leaves viewRatio as the only one shown.
        activity.viewBorder.setVisibility(View.GONE);
        activity.viewLayout.setVisibility(View.GONE);
        activity.templateLayout.setVisibility(View.GONE);
        activity.tickMarkView.setVisibility(View.GONE);
        activity.viewBackground.setVisibility(View.GONE);

        // Hide background layout if currently visible
        if (activity.backgroundLyt.getVisibility() == View.VISIBLE) {
            // Reached only when backgroundLyt is VISIBLE. An INVISIBLE backgroundLyt keeps its
            // state and its space.
            activity.backgroundLyt.setVisibility(View.GONE);
        }
    }
}
