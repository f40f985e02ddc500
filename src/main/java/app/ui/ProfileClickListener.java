package app.ui;

import android.app.Dialog;
import android.view.View;

import app.auth.CallbackDispatcher;
import app.permission.PermissionHelper;

/**
 * Opens the login flow for a signed-in user, otherwise shows a dialog.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ProfileClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.currentUser != null) {
            PermissionHelper.requestStoragePermission(fragment.requireActivity(), new LoginResultListener(this));
            return;
        }

        // No signed-in user: show the dialog.
        Dialog dialog = (Dialog) new CallbackDispatcher(fragment.requireActivity(), fragment).target;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
