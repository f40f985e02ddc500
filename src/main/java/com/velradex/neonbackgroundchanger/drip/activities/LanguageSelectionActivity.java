/*
 * Shows a list of radio buttons, one per supported language, and marks the one for the language
 * stored in the default shared preferences, or for the current system language when none is
 * stored. Each radio button gets a LanguageRadioListener that holds every other button and a
 * distinct integer, and the confirm image gets a ScreenClickListener, so picking and saving a
 * language happens in those listeners. The fromSplash extra only changes what the back button
 * does.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velradex.neonbackgroundchanger.drip.R;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.LanguageRadioListener;
import app.callbacks.ScreenClickListener;

/**
 * Builds on BaseLocaleActivity, so the activity is created with whatever locale handling that base
 * class applies before onCreate continues.
 */
public class LanguageSelectionActivity extends BaseLocaleActivity {

    /**
     * Two-letter language code chosen at start-up from the preference, or from the system locale
     * when the preference is absent; it only decides which radio button starts out checked.
     */
    public String selectedLanguage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * True only when the launching intent carried a true "fromSplash" extra; it stays false when
     * the intent has no extras at all.
     */
    public boolean fromSplash;
    /**
     * Integer passed to the English button's listener; the other fourteen listeners get 1 to 14,
     * so all fifteen values differ.
     */
    public static final int NO_SELECTION = 0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.language_selection_layout);
            // getExtras() returns null when the intent was started without extras, hence the null
            // check before reading the flag.
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                fromSplash = extras.getBoolean("fromSplash");


            // The editor is created once here and kept in a public field next to the preferences
            // it was made from.
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferencesEditor = preferences.edit();

            // The application context's configuration supplies the fallback language when nothing
            // has been saved yet.
            Configuration config = getApplicationContext().getResources().getConfiguration();

            // Stored language, falling back to the current system language
            String currentLanguage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0).getLanguage() : config.locale.getLanguage();
            // The same key is read again in MainActivity.onActivityResult, so both screens agree
            // on the stored language. For example, with nothing stored and a device set to French,
            // the value is "fr".
            selectedLanguage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Locale.Helper.Selected.Language", currentLanguage);


            // These ids must all exist in language_selection_layout; a missing one gives null, and
            // the first call on it throws, which the catch below only logs.
            RadioButton englishRadioButton = findViewById(R.id.english_radio_button);
            RadioButton spanishRadioButton = findViewById(R.id.spanish_radio_button);
            RadioButton frenchRadioButton = findViewById(R.id.french_radio_button);
            RadioButton germanRadioButton = findViewById(R.id.german_radio_button);
            RadioButton italianRadioButton = findViewById(R.id.italian_radio_button);
            RadioButton portugueseRadioButton = findViewById(R.id.portuguese_radio_button);
            RadioButton chineseRadioButton = findViewById(R.id.chinese_radio_button);
            RadioButton koreanRadioButton = findViewById(R.id.korean_radio_button);
            RadioButton indonesianRadioButton = findViewById(R.id.indonesian_radio_button);
            RadioButton japaneseRadioButton = findViewById(R.id.japanese_radio_button);
            RadioButton thaiRadioButton = findViewById(R.id.thai_radio_button);
            RadioButton turkishRadioButton = findViewById(R.id.turkish_radio_button);
            RadioButton polishRadioButton = findViewById(R.id.polish_radio_button);
            RadioButton hindiRadioButton = findViewById(R.id.hindi_radio_button);
            RadioButton vietnameseRadioButton = findViewById(R.id.vietnamese_radio_button);


            // English starts unchecked so that, when the stored code matches no case (for example
            // "ru"), no button ends up checked.
            englishRadioButton.setChecked(false);
            // Matches the stored code exactly. A code with a region part, such as "en-US", falls
            // through every case and leaves all buttons unchecked.
            switch (selectedLanguage) {
                case "en":
                    englishRadioButton.setChecked(true);
                    break;
                case "es":
                    spanishRadioButton.setChecked(true);
                    break;
                case "fr":
                    frenchRadioButton.setChecked(true);
                    break;
                case "de":
                    germanRadioButton.setChecked(true);
                    break;
                case "hi":
                    hindiRadioButton.setChecked(true);
                    break;
                case "it":
                    italianRadioButton.setChecked(true);
                    break;
                case "pl":
                    polishRadioButton.setChecked(true);
                    break;
                case "pt":
                    portugueseRadioButton.setChecked(true);
                    break;
                case "zh":
                    chineseRadioButton.setChecked(true);
                    break;
                case "ko":
                    koreanRadioButton.setChecked(true);
                    break;
                // Indonesian is matched as "in", the language code that java.util.Locale has long
                // returned for Indonesian, not as "id".
                case "in":
                    indonesianRadioButton.setChecked(true);
                    break;
                case "ja":
                    japaneseRadioButton.setChecked(true);
                    break;
                case "th":
                    thaiRadioButton.setChecked(true);
                    break;
                case "tr":
                    turkishRadioButton.setChecked(true);
                    break;
                case "vi":
                    vietnameseRadioButton.setChecked(true);
                    break;
            }
            // Each listener receives the fourteen buttons other than the one it is attached to,
            // plus that button's integer. The order of those fourteen varies from call to call, so
            // check which button is left out before adding or removing a language.
            englishRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, germanRadioButton,
                    italianRadioButton, polishRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    NO_SELECTION));
            spanishRadioButton.setOnClickListener(new LanguageRadioListener(this, englishRadioButton, frenchRadioButton, germanRadioButton,
                    italianRadioButton, polishRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    6));
            frenchRadioButton.setOnClickListener(new LanguageRadioListener(this, englishRadioButton, spanishRadioButton, germanRadioButton,
                    italianRadioButton, polishRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    7));
            germanRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    italianRadioButton, polishRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    8));
            italianRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, polishRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    9));
            polishRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, portugueseRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    10));
            portugueseRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    chineseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    11));
            chineseRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, koreanRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    12));
            koreanRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, indonesianRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    13));
            indonesianRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, japaneseRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    14));
            japaneseRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, indonesianRadioButton,
                    thaiRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    1));
            thaiRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, japaneseRadioButton,
                    indonesianRadioButton, turkishRadioButton, hindiRadioButton, vietnameseRadioButton,
                    2));
            turkishRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, japaneseRadioButton,
                    thaiRadioButton, indonesianRadioButton, hindiRadioButton, vietnameseRadioButton,
                    3));
            hindiRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, japaneseRadioButton,
                    thaiRadioButton, indonesianRadioButton, turkishRadioButton, vietnameseRadioButton,
                    4));
            vietnameseRadioButton.setOnClickListener(new LanguageRadioListener(this, spanishRadioButton, frenchRadioButton, englishRadioButton,
                    germanRadioButton, italianRadioButton, polishRadioButton,
                    portugueseRadioButton, chineseRadioButton, koreanRadioButton, japaneseRadioButton,
                    thaiRadioButton, indonesianRadioButton, turkishRadioButton, hindiRadioButton,
                    5));


            // The confirm control is an ImageView, not a RadioButton, so it is not part of any
            // listener's group.
            ImageView selectedLanguageButton = findViewById(R.id.language_selected_button);
            selectedLanguageButton.setOnClickListener(new ScreenClickListener(this, 5));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Declared final, so subclasses cannot change the back behaviour.
     */
    @Override
    public final void onBackPressed() {
        // When opened from the splash screen there may be no MainActivity underneath, so back
        // opens it and closes this screen instead of just popping it.
        if (fromSplash){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
