/*
 * Handles clicks on the drip editor, with actionId choosing one of five actions. The actions are
 * finishing the activity, dismissing the exit sheet, running the activity's super back press,
 * calling onToggled(true), and confirming the text dialog. The confirm path checks the entered
 * text, then uses exitAfterDismiss and isCaptureReady to decide how the text style and edit mode
 * are updated.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Each instance keeps one actionId and one activity, and every click on its view runs the same
 * branch.
 */
public final class DripClickListener implements View.OnClickListener {
    public final int actionId;
    public final com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity activity;

    public DripClickListener(com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity dripWithCategoryActivity, int actionCode) {
        this.actionId = actionCode;
        this.activity = dripWithCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored, so only actionId decides the branch.
        int action = this.actionId;
        com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity dripWithCategoryActivity = this.activity;
        switch (action) {
            case 0:
                int i2 = com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity.DEFAULT_ZERO;
                dripWithCategoryActivity.finish();
                return;
            case 1:
                dripWithCategoryActivity.exitSheetDialog.dismiss();
                return;
            case 2:
                // Goes through a static helper on the activity rather than calling onBackPressed
                // on it.
                com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity.callSuperBackPressed(dripWithCategoryActivity);
                return;
            case 3:
                int i3 = com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity.DEFAULT_ZERO;
                dripWithCategoryActivity.onToggled(true);
                return;
            default:
                int i4 = com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity.DEFAULT_ZERO;
                try {
                    // Null input, or input that is only whitespace, stops here with a short toast.
                    // For example "   " trims to length 0. The 0 passed to makeText is
                    // Toast.LENGTH_SHORT.
                    if (dripWithCategoryActivity.textInputEditText.getText() == null || dripWithCategoryActivity.textInputEditText.getText().toString().trim().length() == 0) {
                        Toast.makeText(dripWithCategoryActivity.getApplicationContext(), dripWithCategoryActivity.getString(R.string.please_enter_some_text), 0).show();
                    } else {
                        // Three outcomes follow. With exitAfterDismiss false, the listener calls
                        // updateTextStyle(true) and then setTextEditMode(true). With it true and
                        // isCaptureReady true, it calls updateTextStyle(false) and then
                        // setTextEditMode(true). With it true and capture not ready, it only calls
                        // setTextEditMode(false).
                        if (dripWithCategoryActivity.exitAfterDismiss) {
                            if (!dripWithCategoryActivity.isCaptureReady) {
                                dripWithCategoryActivity.setTextEditMode(false);
                                return;
                            }
                            dripWithCategoryActivity.updateTextStyle(false);
                        } else {
                            dripWithCategoryActivity.updateTextStyle(true);
                        }
                        dripWithCategoryActivity.setTextEditMode(true);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
