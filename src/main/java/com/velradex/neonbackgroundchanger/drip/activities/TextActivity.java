/*
 * Builds a typeface list from the bundled fonts, in the same order as fontFileNames. Because the
 * order matches, the picker's selected position indexes both lists, which lets the result carry
 * the font's file name. The colour bar's callback recolours the text directly. The returned colour
 * is read back from the EditText, so it is the field's default colour if the bar was never moved.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import neon.ui.adapters.FontListAdapter;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.TextActivityHolder;
import app.seekbar.SeekBarListener;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;

import java.util.ArrayList;

/**
 * Text entry screen with a three-column font picker loaded from bundled assets.
 * A colour bar colours the text; the keyboard's done action returns the text with its font and colour ("text", "font",
 * "color") to the caller.
 */
public class TextActivity extends BaseLocaleActivity implements SeekBarListener, TextView.OnEditorActionListener {

    public EditText editText;
    public FontListAdapter fontListAdapter;
    public final ArrayList<Typeface> typefaces = new ArrayList<>();
    /**
     * Each name is resolved under "fonts/" in assets, so "Adler.ttf" loads from "fonts/Adler.ttf".
     * Reordering this array changes which font a picker position maps to.
     */
    public final String[] fontFileNames = {"Adler.ttf", "Windsong.ttf", "Sail.ttf", "Arizonia-Regular.ttf", "arabella.ttf", "SEASRN.ttf", "brushscriptstd.ttf", "earwigfactoryrg.ttf", "GoodDog.ttf", "If.ttf", "Sickness.ttf", "forte.ttf", "glazkrak.ttf", "gladifilthefte.ttf", "punk_kid.ttf", "immortal.ttf", "chant.ttf", "lithos.ttf", "Sniglet-ExtraBold.ttf", "modeschrift.ttf", "lvnm.ttf", "rumburak.ttf", "trajanpro.ttf", "rundkursiv.ttf", "Quikhand.ttf", "still time.ttf", "njnaruto.ttf"};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_activity);
        editText = findViewById(R.id.edit_text);
        ((ColorPickerSeekBar) findViewById(R.id.color_seek_bar)).setOnColorSeekbarChangeListener(this);
        for (String font : fontFileNames) {
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + font));
        }
        // The text starts in the first font, Adler.ttf.
        editText.setTypeface(typefaces.get(0));
        fontListAdapter=new FontListAdapter(typefaces);
        RecyclerView fonts_recycler = findViewById(R.id.fonts_recycler);
        getApplicationContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        fonts_recycler.setLayoutManager(gridLayoutManager);
        fonts_recycler.setAdapter(fontListAdapter);
        // The listener is attached after the adapter is set, and font taps are handled through the
        // holder around this activity.
        fontListAdapter.listener=new TextActivityHolder(this);
        editText.setOnEditorActionListener(this);
    }

    @Override
    public final void onStartTrackingTouch() {
    }

    @Override
    public final void onStopTrackingTouch() {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int color) {
        editText.setTextColor(color);
    }

    /**
     * Done hands the text back; empty text keeps the screen open.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String text = editText.getText().toString();
        if (text.trim().length() == 0) {
            return false;
        }
        Intent data = new Intent();
        data.putExtra("text", text);
        // Sends the file name, not the Typeface, at the adapter's selectedPosition, so the caller
        // must load the font from assets itself.
        data.putExtra("font", fontFileNames[fontListAdapter.selectedPosition]);
        data.putExtra("color", editText.getCurrentTextColor());
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }
}
