/*
 * Click handler for the drip editor that acts only when the activity's editorState is 3: it then
 * clears the sticker selection, refreshes menu visibility and hides the options panel.
 */
package app.callbacks;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

public final class ModeSwitchClickListener implements View.OnClickListener {
    public final DripSetupCallback owner;

    public ModeSwitchClickListener(DripSetupCallback dripSetupCallback) {
        this.owner = dripSetupCallback;
    }

    @Override
    public void onClick(View view) {
        DripSetupCallback dripSetupCallback = this.owner;
        DripWithCategoryActivity activity = dripSetupCallback.activity;
        // In any other editor state the click does nothing.
        if (activity.editorState == 3) {
            activity.clearStickerSelection();
            DripWithCategoryActivity current = dripSetupCallback.activity;
            current.updateMenuVisibility();
            current.hideOptionsPanel();
        }
    }
}
