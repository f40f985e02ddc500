/*
 * Requests runtime permissions and routes their results through static methods that share static
 * state. requestStoragePermission picks the storage permission for the device's API tier. If that
 * permission is missing, it records the tier's code in pendingRequestCode and opens
 * showPermissionDialog; otherwise it calls onGranted. showPermissionDialog either shows a
 * rationale dialog or asks the system directly with request code 33. The caller must then pass the
 * system's answer to onRequestPermissionsResult, which reads pendingRequestCode to choose a
 * PermissionCallback method, a toast or a settings alert. Request code 34 is matched by position
 * against pendingPermissions.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import utils.CoroutineUtils;

import java.util.ArrayList;

import app.callbacks.ActionRunnable;
import app.callbacks.DialogDismissClickListener;
import app.dialog.DialogOkListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionHelper {
    /**
     * Concatenated into both rationale strings when the class is initialised. Changing it later
     * alters the settings alert title, but not those strings.
     */
    public static String appName = "Photo Effects Lab";
    /**
     * Set true by every requestStoragePermission call and never cleared in this class. While it is
     * false, hasStoragePermission returns true without asking the system.
     */
    public static boolean permissionRequested = false;
    /**
     * Read only in the request-code-34 path, where entry i is paired with permissions[i] and
     * grantResults[i].
     */
    public static ArrayList<PermissionType> pendingPermissions;
    /**
     * Code of the last request sent to the dialog. onRequestPermissionsResult reads this field,
     * not its own requestCode argument (always 33 from the dialog), so any other caller of
     * showPermissionDialog must set it first.
     */
    public static int pendingRequestCode;
    /**
     * Body text of the rationale dialog for every storage request made by
     * requestStoragePermission.
     */
    public static String storageRationale = "To Use this feature, please allow " + appName + " to Access Storage";
    public static String notificationRationale = "To Use this feature, please allow " + appName + " to send notifications";

    // ========================================================================================

    public static void requestStoragePermission(Activity activity, PermissionRequestCallback clickListener) {
        int requestCode;
        // Set before any check, so later hasStoragePermission calls stop short-circuiting to true.
        // It also makes the permissionRequested test in the last branch always pass.
        permissionRequested = true;
        // Tiers are tried newest first and only one applies. checkSelfPermission returns 0 for
        // granted, so != 0 means missing. Within the chosen tier, a permission that is already
        // held falls through to onGranted at the end.
        if (CoroutineUtils.isAndroid14OrAbove()) {
            // Either of the two image permissions is enough on this tier. Only when both are
            // missing is code 11 used, and that code asks for both at once.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != 0 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != 0) {
                requestCode = 11;
                // Example: code 11 is stored here, and a later grant with request code 33 then
                // reaches onStorageGranted.
                pendingRequestCode = 11;
                showPermissionDialog(activity, requestCode, storageRationale);
                return;
            }
        } else if (CoroutineUtils.isAndroid13OrAbove()) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != 0) {
                requestCode = 5;
                // Code 5 asks for READ_MEDIA_IMAGES alone; its grant also reaches
                // onStorageGranted.
                pendingRequestCode = 5;
                showPermissionDialog(activity, requestCode, storageRationale);
                return;
            }
        } else if (CoroutineUtils.usesReadStoragePermission()) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                requestCode = 1;
                pendingRequestCode = 1;
                showPermissionDialog(activity, requestCode, storageRationale);
                return;
            }
        } else if (permissionRequested && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestCode = 0;
            pendingRequestCode = requestCode;
            showPermissionDialog(activity, requestCode, storageRationale);
            return;
        }
        // Reached only when the tier's permission is already held. After a dialog, onGranted is
        // not called here; the grant arrives later through onRequestPermissionsResult instead.
        clickListener.onGranted();
    }

    // ========================================================================================

    public static boolean hasStoragePermission(Activity activity) {
        boolean hasPermission = false;
        if (CoroutineUtils.isAndroid14OrAbove()) {
            // Same tiers as requestStoragePermission, but the result is true when this helper has
            // not yet requested anything or any permission of the tier is granted. Example: on
            // Android 13 with nothing granted, it returns true before the first request and false
            // after it, until READ_MEDIA_IMAGES is granted.
            if (!permissionRequested || ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0 || ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                hasPermission = true;
            }
            return hasPermission;
        } else if (CoroutineUtils.isAndroid13OrAbove()) {
            if (!permissionRequested || ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0) {
                hasPermission = true;
            }
            return hasPermission;
        } else if (CoroutineUtils.usesReadStoragePermission()) {
            if (!permissionRequested || ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                hasPermission = true;
            }
            return hasPermission;
        }

        // Devices below every tier check only the write permission.
        if (!permissionRequested || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            hasPermission = true;
        }
        return hasPermission;
    }

    // ========================================================================================

    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // An empty result array ends the call with no callback, toast or alert.
        if (grantResults.length == 0) {
            return;
        }
        // Only codes 33 (sent by showPermissionDialog) and 34 are handled; any other code returns
        // at once.
        if (requestCode != 34) {
            if (requestCode != 33) {
                return;
            }
            // Only the first result is read. For code 11's pair, the result of the user-selected
            // permission, which is requested first, decides the outcome.
            int firstResult = grantResults[0];
            if (firstResult == 0) {
                // Example: pendingRequestCode 5 with grantResults {0} calls onStorageGranted. A
                // code matching no case returns silently.
                switch (pendingRequestCode) {
                    case 0:
                        callback.onPermissionGranted();
                        return;
                    case 1:
                    case 5:
                    case 11:
                        callback.onStorageGranted();
                        return;
                    case 6:
                        callback.onMicrophoneGranted();
                        return;
                    case 9:
                        callback.onNotificationGranted();
                        return;
                    default:
                        return;
                }
            } else if (firstResult == PackageManager.PERMISSION_DENIED) {
                // When a rationale is due for the first permission, only a long toast is shown.
                // Otherwise showSettingsAlert is used. An unknown pending code gives no text and
                // nothing is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    String toastText = null;
                    switch (pendingRequestCode) {
                        case 0:
                        case 1:
                        case 5:
                        case 11:
                            toastText = "Sorry..please allow storage permission in app settings";
                            break;
                        case 6:
                            toastText = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                            break;
                        case 9:
                            toastText = "please allow to send notifications in app settings";
                            break;
                    }
                    if (toastText != null) {
                        Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }

                // Codes 1, 5 and 11 share one text here, while code 0 has its own shorter wording.
                String message = null;

                switch (pendingRequestCode) {
                    case 0:
                        message = "You need to allow Access to Storage to use this feature";
                        break;
                    case 1:
                    case 5:
                        message = "You need to allow Access to Storage to use this feature in this App";
                        break;
                    case 6:
                        message = "You need to allow Access to Phone Micro Phone to use this feature ";
                        break;
                    case 9:
                        message = "You need to allow to send notification to use this feature";
                        break;
                    case 11:
                        message = "You need to allow Access to Storage to use this feature in this App";
                        break;
                }
                if (message != null) {
                    showSettingsAlert(activity, message);
                    return;
                }
                return;
            } else {
                // Any first result other than 0 or PERMISSION_DENIED is ignored.
                return;
            }
        }
        // Request code 34: results map onto the pending permission list by index
        try {
            // Callbacks fire in index order for each entry whose result is 0. Those already made
            // stay made if a later index throws.
            for (int i = 0; i < permissions.length; i++) {
                PermissionType permission = pendingPermissions.get(i);
                if (grantResults[i] == 0) {
                    callback.onPermissionDenied(permission);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when i runs past pendingPermissions or grantResults. The array bounds
            // exception is a subclass, so it is caught here too.
            e.printStackTrace();
            // The fallback reports one type chosen by API tier, and only when the first result is
            // 0. Lengths 1, 2 and 3 share identical logic; lengths above 3 return with no
            // callback.
            int length = grantResults.length;
            if (length == 1) {
                if (grantResults[0] != 0) {
                    return;
                }
                // Example: two results with grantResults[0] == 0 on an Android 13 device report
                // READ_13.
                if (CoroutineUtils.isAndroid14OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_14);
                    return;
                } else if (CoroutineUtils.isAndroid13OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_13);
                    return;
                } else if (CoroutineUtils.usesReadStoragePermission()) {
                    callback.onPermissionDenied(PermissionType.READ);
                    return;
                }
            } else if (length == 2) {
                if (grantResults[0] != 0) {
                    return;
                }
                if (CoroutineUtils.isAndroid14OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_14);
                    return;
                } else if (CoroutineUtils.isAndroid13OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_13);
                    return;
                } else if (CoroutineUtils.usesReadStoragePermission()) {
                    callback.onPermissionDenied(PermissionType.READ);
                    return;
                }
            } else if (length == 3) {
                if (grantResults[0] != 0) {
                    return;
                }
                if (CoroutineUtils.isAndroid14OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_14);
                    return;
                } else if (CoroutineUtils.isAndroid13OrAbove()) {
                    callback.onPermissionDenied(PermissionType.READ_13);
                    return;
                } else if (CoroutineUtils.usesReadStoragePermission()) {
                    callback.onPermissionDenied(PermissionType.READ);
                    return;
                }
            } else {
                return;
            }
            // Reached for lengths 1 to 3 when no tier matches the device, so such devices report
            // WRITE.
            callback.onPermissionDenied(PermissionType.WRITE);
        }
    }

    // ========================================================================================

    public static void showPermissionDialog(Context context, int requestCode, String message) {
        // The cast requires an Activity; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // Unknown codes keep this permission; secondPermission stays null for every code except 11.
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        String secondPermission = null;
        // dialogMessage is only the toast text for the rationale dialog's Not Now button. The
        // dialog body shows the message argument instead.
        String dialogMessage = "Sorry..please allow storage permission in app settings";

        switch (requestCode) {
            case 0:
                permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                break;
            case 1:
                permission = "android.permission.READ_EXTERNAL_STORAGE";
                dialogMessage = "Sorry..please allow storage permission in app settings";
                break;
            case 5:
                permission = "android.permission.READ_MEDIA_IMAGES";
                dialogMessage = "Sorry..please allow storage permission in app settings";
                break;
            case 6:
                permission = "android.permission.RECORD_AUDIO";
                dialogMessage = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                break;
            case 9:
                permission = "android.permission.POST_NOTIFICATIONS";
                dialogMessage = "please allow to send notifications in app settings";
                break;
            case 11:
                permission = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
                // Code 11 is the only code that requests two permissions. The rationale check
                // below tests only the first of them.
                secondPermission = "android.permission.READ_MEDIA_IMAGES";
                break;
            default:
                dialogMessage = "";
                break;
        }

        // When a rationale is due, a rationale dialog with "Not Now" and "Continue" is shown. "Not
        // Now" toasts dialogMessage, and "Continue" passes the code and permissions to
        // DismissAndDelayClickListener. Otherwise requestPermissions runs directly with code 33.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The window feature request has to come before setContentView, which Android requires
            // for feature requests.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LinearLayout dialogLayout = new LinearLayout(activity);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setBackgroundColor(Color.WHITE);

            LinearLayout innerLayout = new LinearLayout(activity);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            innerLayout.setBackgroundColor(Color.WHITE);
            // Padding and margins here are raw pixels, so their visual size varies with screen
            // density.
            innerLayout.setPadding(20, 20, 20, 20);

            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.setMargins(0, 20, 0, 10);
            TextView messageTextView = new TextView(activity);
            messageTextView.setLayoutParams(messageParams);
            messageTextView.setTextColor(Color.BLACK);
            messageTextView.setGravity(17);
            innerLayout.addView(messageTextView);

            LinearLayout buttonLayout = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setBackgroundColor(Color.WHITE);
            // A weight sum of 2 with weight 1 on each button gives each button half the row. Width
            // 0 lets the weights alone set the widths.
            buttonLayout.setWeightSum(2f);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, 30, 0, 30);
            buttonLayout.setLayoutParams(buttonParams);

            TextView notNowButton = new TextView(activity);
            notNowButton.setText("Not Now");
            notNowButton.setTextSize(20);
            LinearLayout.LayoutParams notNowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            notNowButton.setLayoutParams(notNowParams);
            notNowButton.setTextColor(Color.parseColor("#009688"));
            notNowButton.setGravity(17);
            notNowButton.setTypeface(Typeface.DEFAULT_BOLD);
            buttonLayout.addView(notNowButton);

            TextView continueButton = new TextView(activity);
            continueButton.setText("Continue");
            continueButton.setTextSize(20);
            continueButton.setTypeface(Typeface.DEFAULT_BOLD);
            continueButton.setGravity(17);
            continueButton.setTextColor(Color.parseColor("#009688"));
            LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            continueButton.setLayoutParams(continueParams);
            buttonLayout.addView(continueButton);

            innerLayout.addView(buttonLayout);
            // innerLayout becomes the whole content view, with the message above the button row.
            dialog.setContentView(innerLayout);

            // The body shows the caller's text, e.g. storageRationale for requests from
            // requestStoragePermission.
            messageTextView.setText(message);
            notNowButton.setOnClickListener(new DismissAndToastClickListener(dialog, activity, dialogMessage));
            // Continue hands the code and both permission names onward. This branch never calls
            // requestPermissions itself, so pendingRequestCode must already equal requestCode when
            // the result comes back.
            continueButton.setOnClickListener(new DismissAndDelayClickListener(dialog, requestCode, activity, permission, secondPermission));
            dialog.show();
        } else {
            // For code 9 an extra notification dialog is built and posted to the main looper with
            // a 200 ms delay. requestPermissions below still runs in the same call.
            if (requestCode == 9) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundColor(Color.WHITE);

                LinearLayout innerLayout = new LinearLayout(activity);
                innerLayout.setOrientation(LinearLayout.VERTICAL);
                innerLayout.setBackgroundColor(Color.WHITE);
                innerLayout.setPadding(20, 20, 20, 0);

                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageParams.setMargins(0, 20, 0, 10);
                TextView messageTextView = new TextView(activity);
                messageTextView.setLayoutParams(messageParams);
                messageTextView.setTextColor(Color.BLACK);
                messageTextView.setGravity(17);
                innerLayout.addView(messageTextView);

                LinearLayout buttonLayout = new LinearLayout(activity);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setBackgroundColor(Color.WHITE);
                buttonLayout.setWeightSum(2f);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(0, 30, 0, 30);
                buttonLayout.setLayoutParams(buttonParams);

                TextView notNowButton = new TextView(activity);
                notNowButton.setText("Not Now");
                notNowButton.setTextSize(18);
                LinearLayout.LayoutParams notNowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                notNowButton.setLayoutParams(notNowParams);
                notNowButton.setTextColor(Color.parseColor("#009688"));
                notNowButton.setGravity(17);
                notNowButton.setTypeface(Typeface.DEFAULT_BOLD);
                // INVISIBLE, unlike GONE, keeps the hidden button's half of the row. That holds OK
                // in the right half, with its text pushed to the end and a 30-pixel end margin.
                notNowButton.setVisibility(View.INVISIBLE);
                buttonLayout.addView(notNowButton);

                TextView okButton = new TextView(activity);
                okButton.setText("OK");
                okButton.setTextSize(18);
                okButton.setTypeface(Typeface.DEFAULT_BOLD);
                okButton.setGravity(Gravity.END);
                okButton.setTextColor(Color.parseColor("#009688"));
                LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                okParams.setMarginEnd(30);
                okButton.setLayoutParams(okParams);
                buttonLayout.addView(okButton);

                innerLayout.addView(buttonLayout);
                dialog.setContentView(innerLayout);
                messageTextView.setText("To use this feature go to app info and enable notification permission.");
                // The dialog is also cancelable, so back or an outside tap closes it without this
                // listener.
                okButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));

                // dialog.show() is not called in this method; the dialog goes only to the posted
                // ActionRunnable.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(dialog, 12), 200);
            }

            if (requestCode == 11) {
                // Both calls use code 33, so the result takes the single-first-result branch of
                // onRequestPermissionsResult. Code 11's pair is sent in order, with the
                // user-selected permission first.
                ActivityCompat.requestPermissions(activity, new String[]{permission, secondPermission}, 33);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 33);
            }

        }
    }

    // ========================================================================================

    public static void showSettingsAlert(Activity activity, String message) {
        // The title is appName. OK goes to DialogOkListener with the activity, and Cancel has no
        // listener, so it only closes the alert, as AlertDialog buttons dismiss by default.
        new AlertDialog.Builder(activity)
                .setMessage(message).setTitle(appName)
                .setPositiveButton("OK", new DialogOkListener(activity, 1))
                .setNegativeButton("Cancel", null)
                .create().show();
    }


    // ========================================================================================
}
