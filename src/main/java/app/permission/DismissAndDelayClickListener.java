/*
 * Click handler for a permission rationale dialog's Continue button. It dismisses the dialog, then
 * runs a UiTaskRunner built from this listener and 14 after 100 ms. That task can read the request
 * code, activity and permission names from the public final fields.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.media.UiTaskRunner;

public final class DismissAndDelayClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int requestCode;
    public final Activity activity;
    public final String permission;
    public final String secondPermission;

    public DismissAndDelayClickListener(Dialog dialog, int requestCode, Activity activity, String permission, String secondPermission) {
        this.dialog = dialog;
        this.requestCode = requestCode;
        this.activity = activity;
        this.permission = permission;
        this.secondPermission = secondPermission;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } finally {
            // The finally still posts the task if dismiss throws. The no-argument Handler uses the
            // looper of the thread handling the click.
            new Handler().postDelayed(new UiTaskRunner(this, 14), 100);
        }
    }
}
