/*
 * Checks LanguageSelectionActivity in both of its modes. With fromSplash true, confirming French
 * stores "fr" and the language_selection flag in the default preferences and starts MainActivity,
 * which then comes up with a French configuration and French labels. With fromSplash false, the
 * screen is started from the drawer with request code 143. Confirming German returns RESULT_OK,
 * and after the result arrives and home resumes, home relabels its label, its bottom-bar toggle
 * and its neon card in German.
 */
package com.velradex.neonbackgroundchanger.drip.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.velradex.neonbackgroundchanger.drip.home.HomeTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app language: chosen on the language screen, from the first start or from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedLanguageIsStoredAndANewScreenShowsIt() throws Exception {
        Intent intent = new Intent(app, LanguageSelectionActivity.class).putExtra("fromSplash", true);
        LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class, intent).setup().get();
        screen.findViewById(R.id.french_radio_button).performClick();
        screen.findViewById(R.id.language_selected_button).performClick();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The chosen language code is stored under the Locale.Helper.Selected.Language key.
        assertEquals("fr", preferences.getString("Locale.Helper.Selected.Language", null));
        assertTrue(preferences.getBoolean("language_selection", false));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Home is built only after the choice, so its context is made with the stored locale, as
        // the French labels show.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Accueil", home.homeLabel.getText().toString());
        assertEquals("Créations", home.creationsLabel.getText().toString());
    }

    @Test
    public void languageFromTheDrawerRelabelsHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The wait is needed because the neon card checked at the end lives in the frames
        // fragment's view.
        runUntil(() -> home.framesFragment != null && home.framesFragment.rootView != null);
        home.languageLabel.performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(143, request.requestCode);
        // Since the default is true, a false here means the drawer put fromSplash = false on the
        // intent explicitly.
        assertFalse(request.intent.getBooleanExtra("fromSplash", true));

        // Home is paused and stopped as if covered by the language screen, so the later restart
        // and resume follow the real lifecycle order.
        controller.pause().stop();
        ActivityController<LanguageSelectionActivity> language = Robolectric.buildActivity(LanguageSelectionActivity.class, request.intent).setup();
        language.get().findViewById(R.id.german_radio_button).performClick();
        language.get().findViewById(R.id.language_selected_button).performClick();
        assertTrue(language.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(language.get()).getResultCode());

        controller.restart();
        // Delivers the result to home for the same intent with null data; the resume and idle that
        // follow let home apply the new language.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", home.homeLabel.getText().toString());
        assertEquals("Start", home.homeToggle.titleView.getText().toString());
        assertEquals("Neoneffekt", ((TextView) home.framesFragment.rootView.findViewById(R.id.neon_card)).getText().toString());
    }
}
