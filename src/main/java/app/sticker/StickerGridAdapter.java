/*
 * One BaseAdapter serves the four file-based sticker fragments and the resource sticker fragment;
 * the constructor overload sets type, which decides whether items is a path list or an int array.
 * getCount takes the size from items, while getView reads each path from the owning fragment's
 * paths field, so the two agree only while the fragment passes its own paths list, as the four
 * file fragments do. Each constructor also casts the context to StickerCallback and stores it in
 * the fragment's callback, so the host must implement that interface.
 */
package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;
import java.util.Objects;

import neon.ui.adapters.ActionClickListener;

public final class StickerGridAdapter extends BaseAdapter {
    /**
     * Equals the type set by the ExpressionStickersFragment constructor.
     */
    public static final int EXPRESSION = 0;
    /** The first adapter type; the sticker cell listener reads it. */
    public static final int defaultIndex = EXPRESSION;
    /**
     * Used for the inflater service and for Glide; it is the same context that is cast to
     * StickerCallback.
     */
    public final Context context;
    /**
     * Held as a plain Fragment and cast back in getView according to type; a mismatch would throw
     * ClassCastException.
     */
    public final Fragment fragment;
    // ArrayList of file paths, or int[] of drawable resources for the resource stickers
    public final Object items;
    // Which fragment created this adapter: 0 expression, 1 flower, 2 love, 3 smiley, else resource stickers
    public final int type;

    /**
     * Type 0, expression stickers; if the context does not implement StickerCallback, the cast on
     * the last line throws and no adapter is returned.
     */
    public StickerGridAdapter(ExpressionStickersFragment expressionStickersFragment, Context context, ArrayList<String> arrayList) {
        this.type = 0;
        this.fragment = expressionStickersFragment;
        this.context = context;
        this.items = arrayList;
        expressionStickersFragment.callback = (StickerCallback) context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Types 0 to 3 hold an ArrayList of paths; any other type, here only 4, holds an int
        // array.
        switch (this.type) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((ArrayList) this.items).size();
            case 3:
                return ((ArrayList) this.items).size();
            default:
                return ((int[]) this.items).length;
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup parent) {
        int type = this.type;
        Fragment fragment = this.fragment;
        Context context = this.context;
        switch (type) {
            case 0: {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                View v = inflater.inflate(R.layout.sticker, parent, false);
                ImageView imgvwNew = v.findViewById(R.id.newtag);
                View rlLayout = (CardView) v.findViewById(R.id.main);
                ExpressionStickersFragment stickersFragment = (ExpressionStickersFragment) fragment;
                // Path without its 4-character extension
                String src = ((String) stickersFragment.paths.get(i)).substring(0, ((String) stickersFragment.paths.get(i)).length() - 4);
                imgvwNew.setContentDescription(stickersFragment.getString(R.string.expression) + src + " " + stickersFragment.getString(R.string.sticker));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load((String) stickersFragment.paths.get(i)).fitCenter()).into(imgvwNew);
                rlLayout.setOnClickListener(new ActionClickListener(this, i, 8));
                return v;
            }
            case 1: {
                LayoutInflater inflater2 = (LayoutInflater) context.getSystemService("layout_inflater");
                View v2 = inflater2.inflate(R.layout.sticker, parent, false);
                ImageView imgvwNew2 = v2.findViewById(R.id.newtag);
                View rlLayout2 = (CardView) v2.findViewById(R.id.main);
                FlowerStickersFragment stickersFragment2 = (FlowerStickersFragment) fragment;
                String src2 = ((String) stickersFragment2.paths.get(i)).substring(0, ((String) stickersFragment2.paths.get(i)).length() - 4);
                imgvwNew2.setContentDescription(stickersFragment2.getString(R.string.flower) + src2 + " " + stickersFragment2.getString(R.string.sticker));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load((String) stickersFragment2.paths.get(i)).fitCenter()).into(imgvwNew2);
                rlLayout2.setOnClickListener(new ActionClickListener(this, i, 9));
                return v2;
            }
            case 2: {
                LayoutInflater inflater3 = (LayoutInflater) context.getSystemService("layout_inflater");
                View v2 = inflater3.inflate(R.layout.sticker, parent, false);
                ImageView imgvwNew22 = v2.findViewById(R.id.newtag);
                View rlLayout22 = (CardView) v2.findViewById(R.id.main);
                LoveStickersFragment stickersFragment22 = (LoveStickersFragment) fragment;
                String src22 = ((String) stickersFragment22.paths.get(i)).substring(0, ((String) stickersFragment22.paths.get(i)).length() - 4);
                imgvwNew22.setContentDescription(stickersFragment22.getString(R.string.love) + src22 + " " + stickersFragment22.getString(R.string.sticker));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load((String) stickersFragment22.paths.get(i)).fitCenter()).into(imgvwNew22);
                rlLayout22.setOnClickListener(new ActionClickListener(this, i, 10));
                return v2;
            }
            case 3: {
                LayoutInflater inflater4 = (LayoutInflater) context.getSystemService("layout_inflater");
                // Only this branch checks the inflater, throwing NullPointerException at once if
                // the service is missing.
                Objects.requireNonNull(inflater4);
                View v3 = inflater4.inflate(R.layout.sticker, parent, false);
                ImageView imgvwNew3 = v3.findViewById(R.id.newtag);
                CardView rlLayout3 = v3.findViewById(R.id.main);
                SmileyStickersFragment stickersFragment3 = (SmileyStickersFragment) fragment;
                String src3 = ((String) stickersFragment3.paths.get(i)).substring(0, ((String) stickersFragment3.paths.get(i)).length() - 4);
                imgvwNew3.setContentDescription(stickersFragment3.getString(R.string.smiley) + src3 + " " + stickersFragment3.getString(R.string.sticker));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load((String) stickersFragment3.paths.get(i)).fitCenter()).into(imgvwNew3);
                rlLayout3.setOnClickListener(new ActionClickListener(this, i, 11));
                return v3;
            }
            // Resource stickers: the drawable id at position i is loaded with fitCenter, the click
            // code is 12, and the description goes on the whole cell rather than the image, as the
            // sticker string, a space and the index, so position 3 ends in " 3".
            default: {
                LayoutInflater inflater5 = (LayoutInflater) context.getSystemService("layout_inflater");
                View v3 = inflater5.inflate(R.layout.sticker, parent, false);
                ImageView imgvwNew4 = v3.findViewById(R.id.newtag);
                CardView rlLayout4 = v3.findViewById(R.id.main);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(((int[]) this.items)[i]).fitCenter()).into(imgvwNew4);
                rlLayout4.setOnClickListener(new ActionClickListener(this, i, 12));
                v3.setContentDescription(((ResourceStickersFragment) fragment).getString(R.string.sticker) + " " + i);
                return v3;
            }
        }
    }

    /**
     * Type 1, flower stickers; same callback cast as the expression constructor.
     */
    public StickerGridAdapter(FlowerStickersFragment flowerStickersFragment, Context context, ArrayList<String> arrayList) {
        this.type = 1;
        this.fragment = flowerStickersFragment;
        this.context = context;
        this.items = arrayList;
        flowerStickersFragment.callback = (StickerCallback) context;
    }

    /**
     * Type 2, love stickers.
     */
    public StickerGridAdapter(LoveStickersFragment loveStickersFragment, Context context, ArrayList<String> arrayList) {
        this.type = 2;
        this.fragment = loveStickersFragment;
        this.context = context;
        this.items = arrayList;
        loveStickersFragment.callback = (StickerCallback) context;
    }

    /**
     * Type 3, smiley stickers.
     */
    public StickerGridAdapter(SmileyStickersFragment smileyStickersFragment, Context context, ArrayList<String> arrayList) {
        this.type = 3;
        this.fragment = smileyStickersFragment;
        this.context = context;
        this.items = arrayList;
        smileyStickersFragment.callback = (StickerCallback) context;
    }

    /**
     * Type 4, resource stickers; any type outside 0 to 3 takes the int-array branches in getCount
     * and getView.
     */
    public StickerGridAdapter(ResourceStickersFragment resourceStickersFragment, Context context, int[] iArr) {
        this.type = 4;
        this.fragment = resourceStickersFragment;
        this.context = context;
        this.items = iArr;
        resourceStickersFragment.callback = (StickerCallback) context;
    }
}
