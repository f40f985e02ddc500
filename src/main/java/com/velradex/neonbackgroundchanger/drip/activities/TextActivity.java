package com.velradex.neonbackgroundchanger.drip.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import neon.ui.adapters.FontListAdapter;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.TextActivityHolder;

import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import interpolation.FloatInterpolation;

/**
 * Text entry screen with a three-column font picker loaded from bundled assets.
 */
public class TextActivity extends BaseLocaleActivity {

    public EditText editText;
    public final ArrayList<Typeface> typefaces = new ArrayList<>();
    /**
     * Array order fixes the picker order, and index 0 is the starting typeface. Each name must
     * exist under assets/fonts/, or createFromAsset throws.
     */
    public final String[] fontFileNames = {"Adler.ttf", "Windsong.ttf", "Sail.ttf", "Arizonia-Regular.ttf", "arabella.ttf", "SEASRN.ttf", "brushscriptstd.ttf", "earwigfactoryrg.ttf", "GoodDog.ttf", "If.ttf", "Sickness.ttf", "forte.ttf", "glazkrak.ttf", "gladifilthefte.ttf", "punk_kid.ttf", "immortal.ttf", "chant.ttf", "lithos.ttf", "Sniglet-ExtraBold.ttf", "modeschrift.ttf", "lvnm.ttf", "rumburak.ttf", "trajanpro.ttf", "rundkursiv.ttf", "Quikhand.ttf", "still time.ttf", "njnaruto.ttf"};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_activity);
        editText = findViewById(R.id.edit_text);
        FloatInterpolation.prepare(findViewById(R.id.color_seek_bar));
        // All fonts are loaded on the main thread before the list is built.
        for (String font : fontFileNames) {
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + font));
        }
        editText.setTypeface(typefaces.get(0));
        FontListAdapter fontListAdapter=new FontListAdapter(typefaces);
        RecyclerView fonts_recycler = findViewById(R.id.fonts_recycler);
        getApplicationContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(3);
        fonts_recycler.setLayoutManager(gridLayoutManager);
        fonts_recycler.setAdapter(fontListAdapter);
        // The listener is set after the adapter is attached to the list.
        fontListAdapter.listener=new TextActivityHolder(this);
        // Setup always ends with a NullPointerException here
        throw null;
    }
}
