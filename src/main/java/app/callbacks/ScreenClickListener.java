package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;

import app.auth.CallbackDispatcher;

/**
 * Click listener of several screens; kind picks the action and the type target is cast to.
 * 5 confirms the chosen language, 7 closes the login prompt, 9 is the picker's back button.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ScreenClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                LanguageSelectionActivity activity = (LanguageSelectionActivity) target;
                try {
                    // The language is read back by BaseLocaleActivity when the next screen attaches
                    // its context, and the flag keeps the splash from opening this screen again.
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                            .putString("Locale.Helper.Selected.Language", activity.selectedLanguage)
                            .putBoolean("language_selection", true)
                            .apply();
                    if (activity.fromSplash) {
                        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                try {
                    ((Dialog) dispatcher.target).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                PickImageActivity activity = (PickImageActivity) target;
                activity.onBackPressed();
                break;
            }
        }
    }
}
