/*
 * Feeds a sticker pack's image paths to a grid, one CardView cell per path, with the image loaded
 * by Glide. The constructor used fixes type: 0 from BirthdayFragment, 1 from CharacterFragment.
 * type picks the cell's content description and the ActionClickListener action. Each constructor
 * also makes the context that fragment's callback.
 */
package stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import app.sticker.BirthdayFragment;
import app.sticker.CharacterFragment;
import app.sticker.StickerCallback;
import neon.ui.adapters.ActionClickListener;

/**
 * Grid adapter of the birthday (type 0) and character (type 1) pack tabs, like StickerGridAdapter
 * for the other families. The context must be the sticker screen (StickerCallback).
 */
public final class StickerCategoryAdapter extends BaseAdapter {
    public static final int defaultIndex = 0;
    public final Context context;
    public final Fragment fragment;
    /**
     * Held by reference and read live by getCount and getView, so it must not be null, and changes
     * need notifyDataSetChanged.
     */
    public final ArrayList<String> paths;
    public final int type;

    public StickerCategoryAdapter(BirthdayFragment birthdayFragment, Context context, ArrayList<String> paths) {
        this.type = 0;
        this.fragment = birthdayFragment;
        this.context = context;
        this.paths = paths;
        // The cast throws ClassCastException here if the context is not a StickerCallback.
        birthdayFragment.callback = (StickerCallback) context;
    }

    public StickerCategoryAdapter(CharacterFragment characterFragment, Context context, ArrayList<String> paths) {
        this.type = 1;
        this.fragment = characterFragment;
        this.context = context;
        this.paths = paths;
        characterFragment.callback = (StickerCallback) context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new cell is inflated on every call; the recycled view argument is not reused.
        View cell = LayoutInflater.from(context).inflate(R.layout.sticker, parent, false);
        ImageView image = cell.findViewById(R.id.newtag);
        CardView card = cell.findViewById(R.id.main);
        String path = paths.get(i);
        // Strings come through the fragment, so it must be attached when the grid draws. E.g. type
        // 0 and i = 2 give the birthday string, the sticker string and 3.
        image.setContentDescription(fragment.getString(type == 0 ? R.string.birthday_fragment : R.string.character_fragment)
                + " " + fragment.getString(R.string.sticker) + " " + (i + 1));
        // fitCenter keeps the whole sticker visible inside the cell.
        Glide.with(context).load(path).fitCenter().into(image);
        // ActionClickListener 5 (birthday) and 6 (character) pass the tap on after 300 ms.
        card.setOnClickListener(new ActionClickListener(this, i, type == 0 ? 5 : 6));
        return cell;
    }
}
