/*
 * Click handler that dismisses the dialog, then shows the stored message as a short toast in the
 * given activity. PermissionHelper uses it for the rationale dialog's Not Now button.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public final class DismissAndToastClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final String message;

    public DismissAndToastClickListener(Dialog dialog, Activity activity, String message) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
