/*
 * One click handler for the account screen, whose mode is chosen at construction and selects the
 * action. Some modes only show or dismiss the activity's alertDialog, deleteAccountDialog or
 * notificationDialog. Others sign out and finish with a result, queue the account deletion behind
 * a progress dialog, write the notification setting to Firestore, request the notification
 * permission, or open the Favorites or Likes list with the activity's category lists.
 */
package app.likes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

import androidx.core.content.ContextCompat;

import app.concurrent.TaskQueue;
import app.listeners.CodedFailureListener;
import app.permission.PermissionHelper;
import network.NetworkUtils;
import utils.CoroutineUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Modes 0, 3 and 7 behave the same way: each only dismisses alertDialog.
                activity.alertDialog.dismiss();
                return;
            case 1: {
                LoginActivity loginActivity = activity;
                try {
                    loginActivity.alertDialog.dismiss();
                    FirebaseAuth.getInstance().signOut();
                    Intent intent = new Intent();
                    intent.putExtra("log_out", true);
                    // -1 is Activity.RESULT_OK, returned with log_out set to true in the result
                    // Intent.
                    loginActivity.setResult(-1, intent);
                    loginActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2:
                // The dialog opens only while a user is signed in; with no currentUser the click
                // does nothing.
                if (activity.currentUser != null) {
                    activity.alertDialog.show();
                }
                return;
            case 3:
                activity.alertDialog.dismiss();
                return;
            case 4: {
                LoginActivity loginActivity2 = activity;
                loginActivity2.deleteAccountDialog.dismiss();
                TaskQueue task = new TaskQueue();
                ProgressDialog progressDialog = new ProgressDialog(loginActivity2);
                // The dialog is kept on the activity rather than in a local, and
                // setCancelable(false) stops the back key and outside taps from closing it.
                loginActivity2.progressDialog = progressDialog;
                progressDialog.setCancelable(false);
                loginActivity2.progressDialog.setMessage(loginActivity2.getString(R.string.deletetingAccount));
                loginActivity2.progressDialog.show();
                // Mode 0 of LoginSyncTask is queued on the new TaskQueue's pending queue.
                LoginSyncTask deleteTask = new LoginSyncTask(loginActivity2, task, 0);
                ((ConcurrentLinkedQueue) task.queue).add(deleteTask);
                return;
            }
            case 5:
                activity.deleteAccountDialog.dismiss();
                return;
            case 6:
                activity.deleteAccountDialog.show();
                return;

            case 7:
                activity.alertDialog.dismiss();
                return;
            case 8:
                activity.notificationDialog.dismiss();
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    java.util.HashMap<String, Object> Tint = new java.util.HashMap<>();
                    String sendNotification = "send_notification";
                    String stopValue = "false";
                    // The setting is stored as the string "false", not a boolean, and set()
                    // replaces the whole notification_alerts document for this user.
                    Tint.put(sendNotification, stopValue);
                    // Success goes to LoginResultListener code 1 and failure to
                    // CodedFailureListener code 7; LoginResultHandler.onPermissionGranted uses
                    // codes 2 and 8 for the opposite write.
                    activity.firestore.collection("notification_alerts").document(activity.currentUser.getUid()).set(Tint).addOnSuccessListener(new LoginResultListener(activity, 1)).addOnFailureListener(new CodedFailureListener(7));
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                return;
            case 9:
                activity.notificationDialog.dismiss();
                // Unlike mode 8, nothing is written here; the dialog closes and the switch is
                // forced back to checked.
                activity.notificationAlertSwitch.setChecked(true);
                return;
            case 10:
                // When the switch is unchecked and the device is online, this asks to enable
                // alerts; when it is checked and online, it opens notificationDialog. When
                // offline, either branch falls through to the no_internet toast.
                if (!activity.notificationAlertSwitch.isChecked()) {
                    if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                        LoginResultHandler loginResultHandler = new LoginResultHandler(activity);
                        PermissionHelper.permissionRequested = true;
                        // Before Android 13 no POST_NOTIFICATIONS grant is needed, and 0 is
                        // PackageManager.PERMISSION_GRANTED, so either case calls
                        // onPermissionGranted directly and writes the enabled setting.
                        if (!CoroutineUtils.isAndroid13OrAbove() || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                            loginResultHandler.onPermissionGranted();
                            return;
                        } else {
                            // Otherwise the permission is not held yet, so request code 9 is
                            // recorded in PermissionHelper and the rationale dialog is shown.
                            PermissionHelper.pendingRequestCode = 9;
                            PermissionHelper.showPermissionDialog(activity, 9, PermissionHelper.notificationRationale);
                            return;
                        }
                    }
                } else if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    Dialog stopNotificationDialog = activity.notificationDialog;
                    // The dialog is shown only if it exists and is not already open, so a second
                    // click while it is open does nothing.
                    if (stopNotificationDialog != null && !stopNotificationDialog.isShowing()) {
                        activity.notificationDialog.show();
                        return;
                    }
                    return;
                }
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                return;
            case 11:
                activity.onBackPressed();
                return;
            case 12: {
                LoginActivity loginActivity3 = activity;
                Intent intent = new Intent(loginActivity3.getApplicationContext(), FavoritesActivity.class);
                intent.putParcelableArrayListExtra("framesCategories", loginActivity3.framesCategories);
                intent.putParcelableArrayListExtra("bgCategories", loginActivity3.bgCategories);
                intent.putParcelableArrayListExtra("dripCategories", loginActivity3.dripCategories);
                loginActivity3.startActivity(intent);
                return;
            }
            // Modes 12 and default build the same Intent and differ only in target: 12 opens
            // FavoritesActivity, and every other value, including any above 12 or below 0, opens
            // LikesActivity.
            default: {
                LoginActivity loginActivity4 = activity;
                Intent intent2 = new Intent(loginActivity4.getApplicationContext(), LikesActivity.class);
                intent2.putParcelableArrayListExtra("framesCategories", loginActivity4.framesCategories);
                intent2.putParcelableArrayListExtra("bgCategories", loginActivity4.bgCategories);
                intent2.putParcelableArrayListExtra("dripCategories", loginActivity4.dripCategories);
                loginActivity4.startActivity(intent2);
            }
        }
    }
}
