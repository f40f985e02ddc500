/*
 * Builds the activity's context around a language code read from default shared preferences before
 * the framework uses it. attachBaseContext passes the incoming context and that code to
 * AnalyticsTracker.wrapContext, keeps the returned context in localizedContext and hands it to the
 * superclass.
 */
package app.callbacks;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsTracker;

public abstract class BaseLocaleActivity extends AppCompatActivity {
    /**
     * Assigned only in attachBaseContext, so it is null until the framework attaches the context;
     * other screens read localized strings through it.
     */
    public Context localizedContext;

    // Wraps the base context in the saved language, falling back to the system language.
    @Override
    public final void attachBaseContext(Context baseContext) {
        // The preference default is the language of the device's first locale. getLocales() exists
        // only from API 24 (N), so older versions read the single locale field instead. The method
        // is final, so subclasses cannot skip this wrapping.
        super.attachBaseContext(localizedContext = AnalyticsTracker.wrapContext(
                baseContext,
                PreferenceManager.getDefaultSharedPreferences(baseContext)
                        .getString("Locale.Helper.Selected.Language", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? baseContext.getResources().getConfiguration().getLocales().get(0)
                                : baseContext.getResources().getConfiguration().locale).getLanguage())
        ));
    }

    public BaseLocaleActivity() {
    }
}
