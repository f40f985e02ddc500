/*
 * Serves the profile button in two steps. As a permission callback, onGranted starts LoginActivity
 * with the home fragment's three category lists and registers a new listener for its result. As a
 * result callback, onActivityResult reads the log_out and delete_account flags, refreshes the
 * cached Firebase user and resets the avatar. Both steps reach HomeFragment through the owning
 * ProfileClickListener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.google.firebase.auth.FirebaseAuth;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import app.events.PhotoUploadedEvent;
import org.greenrobot.eventbus.EventBus;
import app.media.ResultCallback;
import app.permission.PermissionRequestCallback;

/**
 * Callbacks bridging login results back to the home fragment UI.
 */
public final class LoginResultListener implements PermissionRequestCallback, ResultCallback {

    public final ProfileClickListener owner;

    public LoginResultListener(ProfileClickListener owner) {
        this.owner = owner;
    }

    // ResultCallback: update UI depending on log-out/delete-account results from the login flow.
    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        ProfileClickListener this0 = owner;
        // -1 is Activity.RESULT_OK. Other results, and results without data, change nothing, not
        // even the cached user.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                HomeFragment helper = this0.fragment;
                try {
                    // Missing extras count as false, so a plain OK result only refreshes
                    // currentUser.
                    boolean logoutRequested = data.getBooleanExtra("log_out", false);
                    boolean deleteRequested = data.getBooleanExtra("delete_account", false);
                    // Refresh the cached Firebase user after the login flow resolves.
                    helper.currentUser = FirebaseAuth.getInstance().getCurrentUser();

                    try {

                        // log_out is checked first, so if both flags are set only the log-out
                        // branch runs.
                        if (logoutRequested) {
                            helper.profileImage.setImageResource(R.drawable.profile);
                            helper.profileBadge.setVisibility(View.GONE);
                            Toast.makeText(helper.profileImage.getContext().getApplicationContext(), "Log out successfully.", Toast.LENGTH_SHORT).show();
                            // Both branches post the same PhotoUploadedEvent on the default
                            // EventBus and hide the badge.
                            EventBus.getDefault().post(new PhotoUploadedEvent());
                        } else if (deleteRequested) {
                            helper.profileImage.setImageResource(R.drawable.profile);
                            EventBus.getDefault().post(new PhotoUploadedEvent());
                            helper.profileBadge.setVisibility(View.GONE);
                            Toast.makeText(helper.profileImage.getContext().getApplicationContext(), "Account deleted.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    // PermissionRequestCallback: open the login activity and wait for its result.
    @Override
    public final void onGranted() {
        ProfileClickListener this0 = owner;

        HomeFragment host = this0.fragment;
        Intent i = new Intent(host.rootView.getContext().getApplicationContext(), LoginActivity.class);
        // All three category lists from the home fragment are forwarded to the login screen as
        // parcelable extras.
        i.putParcelableArrayListExtra("framesCategories", host.framesCategories);
        i.putParcelableArrayListExtra("bgCategories", host.bgCategories);
        i.putParcelableArrayListExtra("dripCategories", host.dripCategories);
        // The result listener is a new instance over the same owner, so the login result comes
        // back to onActivityResult above.
        LoginResultListener listener1 = new LoginResultListener(this0);
        host.activityLauncher.launch(i, listener1);
    }
}
