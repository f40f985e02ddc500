/*
 * Click handler for a drip editor control: it clears the activity's sticker selection, then
 * refreshes menu visibility and hides the options panel, so the menus show that nothing is
 * selected.
 */
package app.callbacks;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final DripSetupCallback owner;

    public ActionClickListener(DripSetupCallback dripSetupCallback) {
        this.owner = dripSetupCallback;
    }

    @Override
    public void onClick(View view) {
        DripSetupCallback dripSetupCallback = this.owner;
        dripSetupCallback.activity.clearStickerSelection();
        DripWithCategoryActivity activity = dripSetupCallback.activity;
        activity.updateMenuVisibility();
        activity.hideOptionsPanel();
    }
}
