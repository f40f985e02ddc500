/*
 * Routes each exit-screen button to one action by the kind fixed at construction, working directly
 * on the ExitActivity's fields. It opens or closes the rate dialog kept in rateDialog, or ends the
 * app. For the rate action it stores the RateClick flag in the activity's preferences and then
 * uses the activity's rating to choose between the store page and a feedback mail.
 */
package app.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

/**
 * Buttons of the exit screen. 0 and 1 (the rate-us text and its row) open the rate dialog, 2 leaves
 * the app, 3 closes the rate dialog and 4 is the dialog's action: no rating or a good one opens the
 * store page, a low one the feedback mail.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ExitActivity activity;
    public final int kind;

    public ButtonClickListener(ExitActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExitActivity activity = this.activity;
        // Any kind other than 0 to 3 takes the default branch, so 4 and all larger values act as
        // the rate dialog's action.
        switch (kind) {
            case 0:
            case 1:
                activity.showRateDialog();
                break;
            case 2:
                // MainActivity finishes when the exit screen reports OK.
                activity.setResult(Activity.RESULT_OK);
                // finishAffinity closes this activity and those below it in the same task, so the
                // app leaves as a whole.
                activity.finishAffinity();
                break;
            case 3:
                if (activity.rateDialog != null) {
                    activity.rateDialog.dismiss();
                }
                break;
            default:
                try {
                    // The flag is saved before branching, so it is stored even when no mail app
                    // can take the feedback.
                    activity.editor = activity.preferences.edit();
                    activity.editor.putBoolean("RateClick", true);
                    activity.editor.apply();
                    // A rating of 0 is taken as no rating at all. For example, 4.0 or 5.0 opens
                    // the store page, while 3.5 leads to the feedback mail.
                    if (activity.rating == 0.0f || activity.rating >= 4.0f) {
                        activity.openRatePage();
                    } else {
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The mail body lists the phone's model, maker, OS release, device name
                        // and screen size; a 1080 by 2340 px display gives "Screen: 1080 X2340".
                        String deviceInfo = "\n Model: " + Build.MODEL + " (" + Build.MANUFACTURER + ")"
                                + "\n OS: " + Build.VERSION.RELEASE
                                + "\n Device: " + Build.DEVICE
                                + "\n Screen: " + metrics.widthPixels + " X" + metrics.heightPixels;
                        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                        feedbackIntent.setType("message/rfc822");
                        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
                        feedbackIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                        try {
                            activity.startActivity(Intent.createChooser(feedbackIntent, activity.getString(R.string.sending_feedback)));
                        } catch (ActivityNotFoundException noEmailApp) {
                            Toast.makeText(activity, activity.getString(R.string.there_are_no_email_clients), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (activity.rateDialog != null) {
                        activity.rateDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
