/*
 * Feeds a RecyclerView with a grid of selectable background tiles: twelve image categories
 * numbered 0 to 11, whose drawable ids the caller passes in, or a built-in list of four-stop
 * gradients. The category number chosen at construction drives matching switches in getItemCount,
 * onCreateViewHolder and onBindViewHolder. These must agree on the holder class and on whether
 * items is an int array or a PaintDrawable array. Each constructor reads the saved int
 * "colorPosition" and string "flag" from shared preferences, and the bind marks a tile with a
 * border when that saved choice belongs to this category. A tap runs a per-position click handler;
 * the shown PatternClickListener reports the position to listener, stores it in selectedIndex,
 * sets userSelected and redraws every tile so the border moves.
 */
package widgets;

import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;


import collage.view.CollageLayout;
import app.frame.ColorListener;
import app.frame.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * Fields are public so the per-tile click handlers, which receive this adapter, can write
 * selectedIndex and userSelected and then call notifyDataSetChanged themselves. The number of
 * tiles never changes after construction.
 */
public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Item category shown by this adapter; any value outside 0 to 11 shows the gradient list
    public final int viewType;
    /**
     * Holds one of two array kinds. Image categories get an int array of 1 to 10, used only to
     * build tile labels. The gradient category gets a PaintDrawable array. getItemCount and
     * onBindViewHolder cast it according to viewType, so the array kind must match the category
     * chosen at construction.
     */
    public final Object items;
    /**
     * The saved "flag" string, read once at construction, or "no value" when none is stored.
     * onBindViewHolder compares it with the one flag string tied to each category to decide
     * whether the saved position belongs to this grid.
     */
    public final String selectedFlag;
    /**
     * One of two selection slots. Categories 1, 2, 8 and 10 load the saved "colorPosition" into
     * it; the others start it at -1. PatternClickListener writes the tapped position here.
     */
    public int selectedIndex;
    /**
     * The other selection slot: it takes the saved "colorPosition" in the categories where
     * selectedIndex starts at -1, and starts at -1 itself in categories 1, 2, 8 and 10.
     */
    public int selectedPosition;
    /**
     * Used to open the preferences at construction and as the Glide request context on every bind.
     */
    public final Context context;
    /**
     * For image categories these are drawable resource ids from the caller, one tile each. For the
     * gradient category they are the numbers 1 to 59, used only as the visible label.
     */
    public final int colors[];
    /**
     * Stays null until setListener is called. PatternClickListener checks for null before
     * reporting, so a tap made before setListener still moves the selection.
     */
    public OnItemSelectedListener listener;
    /**
     * False from construction until a tap sets it. While it is false, a category whose flag
     * matches marks the position read from preferences; once it is true, the bind reads the other
     * slot instead.
     */
    public boolean userSelected;

    /**
     * backgroundIds must hold at most 10 entries. The bind reads each label from the ten-entry items array
     * at the same position, so an eleventh item would index past its end.
     */
    public GridAdapter(int adapterType, Context context, int[] backgroundIds) {
        this.viewType = adapterType;
        // Every branch stores the same ten labels, context, ids and saved flag; the branches
        // differ only in which slot receives the saved "colorPosition". Categories 1, 2, 8 and 10
        // put it in selectedIndex and set selectedPosition to -1. Categories 3 to 7, 9, 11 and the
        // default, which also receives 0, do the reverse. onBindViewHolder reads the same slot per
        // category, so changing a case here needs the matching change there.
        switch (adapterType) {
            case 1:
                // -1 marks no tile, since positions start at 0. For this category the saved
                // position goes to selectedIndex below.
                this.selectedPosition = -1;
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList2 = BaseTemplateDetailActivity.templateItems;
                // Mode 0 is Context.MODE_PRIVATE. Every category reads the same preferences, so
                // all grids share one saved position, and only the "flag" string tells which
                // category it came from.
                SharedPreferences sharedPreferences2 = context.getSharedPreferences((String) null, 0);
                // Defaults to -1 when nothing is saved, which matches no tile. Example: a stored 3
                // puts the border on the fourth tile of this grid, but only when the saved flag is
                // this category's own.
                this.selectedIndex = sharedPreferences2.getInt("colorPosition", -1);
                // When the key is missing, "no value" matches none of the category flag strings.
                // onBindViewHolder then falls to its else branch and reads only the slot that
                // starts at -1.
                this.selectedFlag = sharedPreferences2.getString("flag", "no value");
                return;
            case 2:
                this.selectedPosition = -1;
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList3 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences3 = context.getSharedPreferences((String) null, 0);
                this.selectedIndex = sharedPreferences3.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences3.getString("flag", "no value");
                return;
            case 3:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                // This branch flips the roles: selectedIndex starts at -1 and selectedPosition
                // receives the saved value below. That matches the slot case 3 of onBindViewHolder
                // reads before any tap.
                this.selectedIndex = -1;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList4 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences4 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences4.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences4.getString("flag", "no value");
                return;
            case 4:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.selectedIndex = -1;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList5 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences5 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences5.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences5.getString("flag", "no value");
                return;
            case 5:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.selectedIndex = -1;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList6 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences6 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences6.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences6.getString("flag", "no value");
                return;
            case 6:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.selectedIndex = -1;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList7 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences7 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences7.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences7.getString("flag", "no value");
                return;
            case 7:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                this.selectedIndex = -1;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList8 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences8 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences8.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences8.getString("flag", "no value");
                return;
            case 8:
                this.selectedPosition = -1;
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList9 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences9 = context.getSharedPreferences((String) null, 0);
                this.selectedIndex = sharedPreferences9.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences9.getString("flag", "no value");
                return;
            case 9:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.userSelected = false;
                this.listener = null;
                this.selectedIndex = -1;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList10 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences10 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences10.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences10.getString("flag", "no value");
                return;
            case 10:
                this.selectedPosition = -1;
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList11 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences11 = context.getSharedPreferences((String) null, 0);
                this.selectedIndex = sharedPreferences11.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences11.getString("flag", "no value");
                return;
            case 11:
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.userSelected = false;
                this.listener = null;
                this.selectedIndex = -1;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList12 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences12 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences12.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences12.getString("flag", "no value");
                return;
            default:
                // Reached for 0 and for any number not listed above. It uses the same slot roles
                // as cases 3 to 7, 9 and 11.
                this.items = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                this.listener = null;
                this.selectedIndex = -1;
                this.userSelected = false;
                this.context = context;
                this.colors = backgroundIds;
                ArrayList arrayList13 = BaseTemplateDetailActivity.templateItems;
                SharedPreferences sharedPreferences13 = context.getSharedPreferences((String) null, 0);
                this.selectedPosition = sharedPreferences13.getInt("colorPosition", -1);
                this.selectedFlag = sharedPreferences13.getString("flag", "no value");
        }
    }

    /**
     * Builds the gradient category, fixed at viewType 12. It takes no ids from the caller and
     * shows one tile per entry in the gradient array.
     */
    public GridAdapter(Context context) {
        this.viewType = 12;
        // 59 labels, one per gradient below, so the colors[position] read in the bind stays in
        // range for every position that getItemCount reports.
        this.colors = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59};
        this.listener = null;
        // Each drawable is built once here and set again on every bind of its position.
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else, so a malformed entry makes this constructor fail. An eight-digit entry
        // such as "#69ef0a0e" carries its alpha first.
        this.items = new PaintDrawable[]{createGradient("#231557", "#44107A", "#FF1361", "#FFF800"),
        createGradient("#EACCF8", "#6654F1", "#EACCF8", "#FF4081"),
        createGradient("#eea2a2", "#fee140", "#ff8c7f", "#f99185"),
        createGradient("#16d9e3", "#30c7ec", "#46aef7", "#b12a5b"),
        createGradient("#4facfe", "#38f9d7", "#43e97b", "#00f2fe"),
        createGradient("#f093fb", "#f5576c", "#084a8c", "#46aef7"),
        createGradient("#69ef0a0e", "#13ec13", "#fd868c", "#FF4081"),
        createGradient("#0ce3f2", "#4d43ed", "#7b5fac", "#f12020"),
        createGradient("#035546", "#f18271", "#f3a469", "#3cba92"),
        createGradient("#fcd304", "#e313cb", "#b8235a", "#801357"),
        createGradient("#44c489", "#28a9ae", "#6c4f63", "#432c39"),
        createGradient("#05b9f0", "#fa7383", "#801357", "#1c1a27"),
        createGradient("#3d1635", "#6b82f6", "#88d3ce", "#6e45e2"),
        createGradient("#0a13ef", "#fcd838", "#7474b0", "#c00df6"),
        createGradient("#13547a", "#f18a14", "#80d0c7", "#6360fe"),
        createGradient("#c79081", "#dfa579", "#f77062", "#f98b98"),
        createGradient("#16a085", "#f4d03f", "#ff5858", "#f09819"),
        createGradient("#00cdac", "#874da2", "#8ddad5", "#c43a30"),
        createGradient("#fb4f4f", "#0b9af2", "#000000", "#c06464"),
        createGradient("#3b41c5", "#a981bb", "#f67d39", "#e8198b"),
        createGradient("#0fd850", "#f9f047", "#209cff", "#68e0cf"),
        createGradient("#cc208e", "#fc6076", "#ff9a44", "#6713d2"),
        createGradient("#ed6ea0", "#ec8c69", "#9be15d", "#00e3ae"),
        createGradient("#cc208e", "#6713d2", "#b3ffab", "#12fff7"),
        createGradient("#00dbde", "#FF6B95", "#fc00ff", "#ffafbd"),
        createGradient("#616161", "#1a2a6c", "#fdbb2d", "#b21f1f"),
        createGradient("#f83600", "#485563", "#fe8c00", "#ffafbd"),
        createGradient("#00dbde", "#fc00ff", "#f9d423", "#ff4e50"),
        createGradient("#0acffe", "#616161", "#495aff", "#9bc5c3"),
        createGradient("#c31432", "#2b76b9", "#2cacd1", "#240b36"),
        createGradient("#159957", "#155799", "#ed6ea0", "#ec8c69"),
        createGradient("#884D80", "#6B8DD6", "#8E37D7", "#ec8c69"),
        createGradient("#ff4b1f", "#ff9068", "#16bffd", "#cb3066"),
        createGradient("#0099f7", "#f11712", "#5614b0", "#dbd65c"),
        createGradient("#4da0b0", "#d39d38", "#fd746c", "#ff9068"),
        createGradient("#7742B2", "#7742B2", "#F180FF", "#FD8BD9"),
        createGradient("#A445B2", "#D41872", "#A445B2", "#FF0066"),
        createGradient("#FF057C", "#7C64D5", "#4CC3FF", "#FFE6FA"),
        createGradient("#f85032", "#fceabb", "#e73827", "#f8b500"),
        createGradient("#dd1d23", "#3da40e", "#FF4081", "#8d06e1"),
        createGradient("#ffa69e", "#5d4954", "#7C98B3", "#637081"),
        createGradient("#A40606", "#380036", "#0CBABA", "#D98324"),
        createGradient("#9890e3", "#0ba360", "#d09693", "#3cba92"),
        createGradient("#ef5858", "#f4a858", "#ac46ec", "#4ce07e"),
        createGradient("#aa4b6b", "#6b6b83", "#e73827", "#3b8d99"),
        createGradient("#FF8C00", "#40E0D0", "#3b8d99", "#f8b500"),
        createGradient("#00F260", "#0575E6", "#20002c", "#cbb4d4"),
        createGradient("#7b4397", "#24FE41", "#FDFC47", "#dc2430"),
        createGradient("#d53369", "#cbad6d", "#ffcc33", "#ffb347"),
        createGradient("#00c6ff", "#0072ff", "#52c234", "#061700"),
        createGradient("#8E0E00", "#BE5869", "#1F1C18", "#403A3E"),
        createGradient("#56ab2f", "#DC281E", "#a8e063", "#F00000"),
        createGradient("#fd1d1d", "#833ab4", "#fd1d1d", "#fcb045"),
        createGradient("#12c2e9", "#c471ed", "#f64f59", "#f8b500"),
        createGradient("#642B73", "#C6426E", "#06beb6", "#48b1bf"),
        createGradient("#FFAFBD", "#4568DC", "#ffc3a0", "#4568DC"),
        createGradient("#ee0979", "#4ca2cd", "#ff6a00", "#67B26F"),
        createGradient("#666600", "#999966", "#50C9C3", "#96DEDA"),
        createGradient("#00416A", "#799F0C", "#e73827", "#FFE000")
        };
        // Here colors is built in place rather than taken from the caller. The item count in
        // getItemCount() comes from items for this viewType.
        this.selectedIndex = -1;
        // Same slot roles as the default branch of the other constructor: selectedIndex starts
        // empty and the saved value goes to selectedPosition. The default case of onBindViewHolder
        // reads that slot while the flag is "flag2 gradient" and no tap has happened.
        this.userSelected = false;
        this.context = context;
        ArrayList arrayList = BaseTemplateDetailActivity.templateItems;
        SharedPreferences sharedPreferences = context.getSharedPreferences((String) null, 0);
        this.selectedPosition = sharedPreferences.getInt("colorPosition", -1);
        this.selectedFlag = sharedPreferences.getString("flag", "no value");
    }

    /**
     * Builds a rectangle drawable filled with a four-stop gradient. The shader itself is left to
     * GradientShaderFactory, which receives the stops and the colors.
     */
    public static PaintDrawable createGradient(String firstColor, String secondColor, String thirdColor, String fourthColor) {
        // Color.parseColor turns each hex string into an ARGB int, in the same order as the stops
        // below.
        int[] colors = {Color.parseColor(firstColor), Color.parseColor(secondColor), Color.parseColor(thirdColor), Color.parseColor(fourthColor)}; // Gradient colors
        // Stops pair with colors by index: first color at 0, second at 0.4, third at 0.6, last at
        // 1.0. The two middle colors therefore bracket the central fifth of the span (0.6 minus
        // 0.4). Both arrays hold four entries.
        float[] positions = {0.0f, 0.4f, 0.6f, 1.0f}; // Color positions (0.0 to 1.0)
        GradientShaderFactory gradientDrawable =
                new GradientShaderFactory(positions, colors);
        PaintDrawable drawable = new PaintDrawable();
        // A RectShape fills the full bounds with no rounded corners.
        drawable.setShape(new RectShape()); // Set shape to rectangle
        // ShapeDrawable asks its ShaderFactory for a new shader sized to the drawable's width and
        // height whenever its bounds change. The gradient therefore stretches to whatever view the
        // drawable backs.
        drawable.setShaderFactory(gradientDrawable);
        return drawable;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Image categories show one tile per caller-supplied id. The default path, reached by the
        // gradient constructor's 12, counts gradients instead, which gives 59.
        switch (this.viewType) {
            case 0:
                return this.colors.length;
            case 1:
                return this.colors.length;
            case 2:
                return this.colors.length;
            case 3:
                return this.colors.length;
            case 4:
                return this.colors.length;
            case 5:
                return this.colors.length;
            case 6:
                return this.colors.length;
            case 7:
                return this.colors.length;
            case 8:
                return this.colors.length;
            case 9:
                return this.colors.length;
            case 10:
                return this.colors.length;
            case 11:
                return this.colors.length;
            default:
                // This cast relies on items being the PaintDrawable array that the gradient
                // constructor builds.
                return ((PaintDrawable[]) this.items).length;
        }
    }


    /**
     * Binds one tile. It picks the holder class for this category, decides whether the tile
     * carries the selection border, loads its picture and label, and attaches a click handler that
     * keeps this position.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The border starts GONE and becomes VISIBLE only for the marked tile. It is reset on
        // every bind so a recycled holder never keeps the border from its previous position.
        int borderVisibility = View.GONE;
        // Read once per bind. The string is fixed for the adapter's lifetime, so only the two
        // slots and userSelected change which tile is marked.
        String savedFlag = this.selectedFlag;
        // Every case follows one rule. If the saved flag is this category's own string, the tile
        // is marked from the slot loaded from preferences while userSelected is false, and from
        // the other slot after it turns true. Any other flag checks only the slot that started at
        // -1. The cast must match the holder onCreateViewHolder built for the same viewType, or it
        // throws ClassCastException.
        switch (this.viewType) {
            case 0:
                TextImageViewHolder textImageViewHolder = (TextImageViewHolder) holder;
                // Example: saved flag "flag14 abstract", saved colorPosition 2, no tap yet.
                // selectedPosition is 2, so only position 2 gets VISIBLE. With the flag "flag2
                // gradient" instead, the else branch compares against selectedIndex, which is -1,
                // so no tile is marked.
                if (savedFlag.equals("flag14 abstract")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textImageViewHolder.borderView.setVisibility(borderVisibility);
                // Glide takes the integer as a drawable resource id, decodes and caches it off the
                // main thread, and replaces any earlier request on the same ImageView.
                Glide.with(this.context).load(this.colors[position]).into(textImageViewHolder.imageView);
                StringBuilder abstractLabelBuilder = new StringBuilder();
                abstractLabelBuilder.append("F");
                // Labels count from 1: position 0 reads "F1" and position 9 reads "F10".
                abstractLabelBuilder.append(((int[]) this.items)[position]);
                String abstractLabel = abstractLabelBuilder.toString();
                textImageViewHolder.textView.setText(abstractLabel);
                // The handler captures position at bind time. The data never changes after
                // construction, so the captured position stays valid.
                textImageViewHolder.imageView.setOnClickListener(new PositionClickListener(this, position));
                return;
            case 1:
                SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
                // Categories 1, 2, 8 and 10 swap the slots. The saved position sits in
                // selectedIndex, so it is read before a tap. selectedPosition, which started at
                // -1, is read after a tap and whenever the flag belongs to another category.
                // Example: flag "flag9 artistic", saved position 5, no tap: position 5 is marked.
                if (savedFlag.equals("flag9 artistic")) {
                    if (!this.userSelected ? this.selectedIndex == position : this.selectedPosition == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedPosition == position) {
                    borderVisibility = View.VISIBLE;
                }
                sizeViewHolder.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(sizeViewHolder.preview);
                StringBuilder artisticLabelBuilder = new StringBuilder();
                artisticLabelBuilder.append("A");
                // Same 1-based labelling as the other image categories, with prefix "A" here, so
                // position 4 reads "A5".
                artisticLabelBuilder.append(((int[]) this.items)[position]);
                String artisticLabel = artisticLabelBuilder.toString();
                sizeViewHolder.label.setText(artisticLabel);
                sizeViewHolder.preview.setOnClickListener(new TemplateSelectListener(this, position));
                return;
            case 2:
                TextBorderHolderB textBorderHolderB = (TextBorderHolderB) holder;
                // Same swapped-slot rule as category 1, keyed on this category's own flag string.
                if (savedFlag.equals("flag10 dot")) {
                    if (!this.userSelected ? this.selectedIndex == position : this.selectedPosition == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedPosition == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderB.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderB.thumbnail);
                StringBuilder dotLabelBuilder = new StringBuilder("D");
                dotLabelBuilder.append(((int[]) this.items)[position]);
                String dotLabel = dotLabelBuilder.toString();
                textBorderHolderB.label.setText(dotLabel);
                textBorderHolderB.thumbnail.setOnClickListener(new TileClickHandler(this, position));
                return;
            case 3:
                TextBorderHolderD textBorderHolderD = (TextBorderHolderD) holder;
                // Back to the common rule: the saved value in selectedPosition is read before a
                // tap, and selectedIndex after a tap or under another category's flag.
                if (savedFlag.equals("flag11 emoji")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderD.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderD.thumbnail);
                StringBuilder emojiLabelBuilder = new StringBuilder("E");
                emojiLabelBuilder.append(((int[]) this.items)[position]);
                String emojiLabel = emojiLabelBuilder.toString();
                textBorderHolderD.label.setText(emojiLabel);
                textBorderHolderD.thumbnail.setOnClickListener(new ChipClickHandler(this, position));
                return;
            case 4:
                TextBorderHolderF textBorderHolderF = (TextBorderHolderF) holder;
                // Common rule. Only the flag string, holder class, label prefix and click handler
                // differ from category 3.
                if (savedFlag.equals("flag6 fruit")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderF.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderF.thumbnail);
                StringBuilder fruitLabelBuilder = new StringBuilder("F");
                fruitLabelBuilder.append(((int[]) this.items)[position]);
                String fruitLabel = fruitLabelBuilder.toString();
                textBorderHolderF.label.setText(fruitLabel);
                textBorderHolderF.thumbnail.setOnClickListener(new StripClickHandler(this, position));
                return;
            case 5:
                TextBorderHolderG textBorderHolderG = (TextBorderHolderG) holder;
                // Common rule, keyed on "flag7 halloween".
                if (savedFlag.equals("flag7 halloween")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderG.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderG.thumbnail);
                StringBuilder halloweenLabelBuilder = new StringBuilder("H");
                halloweenLabelBuilder.append(((int[]) this.items)[position]);
                String halloweenLabel = halloweenLabelBuilder.toString();
                textBorderHolderG.label.setText(halloweenLabel);
                textBorderHolderG.thumbnail.setOnClickListener(new GridClickHandler(this, position));
                return;
            case 6:
                BorderedThumbnailViewHolder borderedThumbnailViewHolder = (BorderedThumbnailViewHolder) holder;
                // Common rule, keyed on "flag4 lovepattern"; this holder names its views
                // borderView and imageView.
                if (savedFlag.equals("flag4 lovepattern")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                borderedThumbnailViewHolder.borderView.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(borderedThumbnailViewHolder.imageView);
                StringBuilder lovePatternLabelBuilder = new StringBuilder();
                lovePatternLabelBuilder.append("L");
                lovePatternLabelBuilder.append(((int[]) this.items)[position]);
                String lovePatternLabel = lovePatternLabelBuilder.toString();
                borderedThumbnailViewHolder.textView.setText(lovePatternLabel);
                borderedThumbnailViewHolder.imageView.setOnClickListener(new SelectionClickListener(this, position));
                return;
            case 7:
                ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
                // Common rule, keyed on "flag3 pattern". This is the one category whose tap
                // handler is shown, so its full tap path can be traced.
                if (savedFlag.equals("flag3 pattern")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                thumbnailViewHolder.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(thumbnailViewHolder.preview);
                StringBuilder patternLabelBuilder = new StringBuilder("P");
                patternLabelBuilder.append(((int[]) this.items)[position]);
                String patternLabel = patternLabelBuilder.toString();
                thumbnailViewHolder.label.setText(patternLabel);
                // Tracing a tap on position 4: PatternClickListener reports 4 to listener when one
                // is set, stores 4 in selectedIndex, sets userSelected and calls
                // notifyDataSetChanged. On the rebind, the matching-flag path now reads
                // selectedIndex and so does the else path, so tile 4 is marked whatever the saved
                // flag is.
                thumbnailViewHolder.preview.setOnClickListener(new PatternClickListener(this, position));
                return;
            case 8:
                PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
                // Swapped-slot rule again, as in categories 1, 2 and 10.
                if (savedFlag.equals("flag12 texture")) {
                    if (!this.userSelected ? this.selectedIndex == position : this.selectedPosition == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedPosition == position) {
                    borderVisibility = View.VISIBLE;
                }
                previewViewHolder.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(previewViewHolder.preview);
                StringBuilder textureLabelBuilder = new StringBuilder("T");
                textureLabelBuilder.append(((int[]) this.items)[position]);
                String textureLabel = textureLabelBuilder.toString();
                previewViewHolder.label.setText(textureLabel);
                previewViewHolder.preview.setOnClickListener(new TemplateChoiceListener(this, position));
                return;
            case 9:
                TextBorderHolder textBorderHolder = (TextBorderHolder) holder;
                if (savedFlag.equals("flag5 thanksgiving")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolder.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolder.thumbnail);
                StringBuilder thanksgivingLabelBuilder = new StringBuilder();
                thanksgivingLabelBuilder.append("T");
                thanksgivingLabelBuilder.append(((int[]) this.items)[position]);
                String thanksgivingLabel = thanksgivingLabelBuilder.toString();
                textBorderHolder.label.setText(thanksgivingLabel);
                textBorderHolder.thumbnail.setOnClickListener(new SwatchClickHandler(this, position));
                return;
            case 10:
                TextBorderHolderC textBorderHolderC = (TextBorderHolderC) holder;
                // Swapped-slot rule, keyed on "flag13 unicorn".
                if (savedFlag.equals("flag13 unicorn")) {
                    if (!this.userSelected ? this.selectedIndex == position : this.selectedPosition == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedPosition == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderC.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderC.thumbnail);
                StringBuilder unicornLabelBuilder = new StringBuilder("U");
                unicornLabelBuilder.append(((int[]) this.items)[position]);
                String unicornLabel = unicornLabelBuilder.toString();
                textBorderHolderC.label.setText(unicornLabel);
                textBorderHolderC.thumbnail.setOnClickListener(new ThumbClickHandler(this, position));
                return;
            case 11:
                TextBorderHolderE textBorderHolderE = (TextBorderHolderE) holder;
                // Common rule, keyed on "flag8 xmas"; this is the last image category before the
                // gradient path.
                if (savedFlag.equals("flag8 xmas")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                textBorderHolderE.border.setVisibility(borderVisibility);
                Glide.with(this.context).load(this.colors[position]).into(textBorderHolderE.thumbnail);
                StringBuilder xmasLabelBuilder = new StringBuilder("X");
                xmasLabelBuilder.append(((int[]) this.items)[position]);
                String xmasLabel = xmasLabelBuilder.toString();
                textBorderHolderE.label.setText(xmasLabel);
                textBorderHolderE.thumbnail.setOnClickListener(new BadgeClickHandler(this, position));
                return;
            default:
                // The gradient path takes its label from colors and its picture from items, both
                // at the same position. Both arrays hold 59 entries, so the index stays in range.
                ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) holder;
                StringBuilder gradientLabelBuilder = new StringBuilder("grad ");
                // Position 0 reads "grad 1" and position 58 reads "grad 59".
                gradientLabelBuilder.append(this.colors[position]);
                String gradientLabel = gradientLabelBuilder.toString();
                colorSwatchHolder.label.setText(gradientLabel);
                // Common rule, keyed on "flag2 gradient": before a tap, the saved value in
                // selectedPosition is used.
                if (savedFlag.equals("flag2 gradient")) {
                    if (!this.userSelected ? this.selectedPosition == position : this.selectedIndex == position) {
                        borderVisibility = View.VISIBLE;
                    }
                } else if (this.selectedIndex == position) {
                    borderVisibility = View.VISIBLE;
                }
                // This layout shows the selection by toggling colorView rather than a border view.
                colorSwatchHolder.colorView.setVisibility(borderVisibility);
                // The PaintDrawable is the one built in the constructor for this position. Its
                // shader factory sizes the gradient to the thumbnail's bounds.
                colorSwatchHolder.thumbnail.setBackground(((PaintDrawable[]) this.items)[position]);
                colorSwatchHolder.thumbnail.setOnClickListener(new ButtonClickHandler(this, position));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Switches on the adapter's own category and ignores the viewType argument, which stays 0
        // because getItemViewType is not overridden. The holder class in each case must match the
        // cast in the same case of onBindViewHolder.
        switch (this.viewType) {
            case 0:
                // All twelve image categories inflate the same item_pattern layout and differ only
                // in holder class.
                return new TextImageViewHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 1:
                return new SizeViewHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 2:
                return new TextBorderHolderB(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 3:
                return new TextBorderHolderD(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 4:
                return new TextBorderHolderF(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 5:
                return new TextBorderHolderG(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 6:
                return new BorderedThumbnailViewHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 7:
                return new ThumbnailViewHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 8:
                return new PreviewViewHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 9:
                return new TextBorderHolder(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 10:
                return new TextBorderHolderC(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            case 11:
                return new TextBorderHolderE(CollageLayout.inflate(viewGroup, R.layout.item_pattern, viewGroup, false));
            default:
                // Only the gradient category uses item_gradient, whose holder exposes colorView
                // and thumbnail.
                return new ColorSwatchHolder(CollageLayout.inflate(viewGroup, R.layout.item_gradient, viewGroup, false));
        }
    }

    /**
     * Redraws every tile, so the new selection shows.
     */
    public final void refresh() {
        // Without item-level change information RecyclerView rebinds every visible holder, so each
        // tile re-runs the border check after a selection slot changes.
        notifyDataSetChanged();
    }

    public final void setListener(ColorListener colorListener) {
        // Each of the thirteen paths stores the listener the same way, whatever the category, and
        // a later call replaces the earlier listener. The assignment compiles only because
        // ColorListener is an OnItemSelectedListener, the type PatternClickListener calls through.
        switch (this.viewType) {
            case 0:
                this.listener = colorListener;
                return;
            case 1:
                this.listener = colorListener;
                return;
            case 2:
                this.listener = colorListener;
                return;
            case 3:
                this.listener = colorListener;
                return;
            case 4:
                this.listener = colorListener;
                return;
            case 5:
                this.listener = colorListener;
                return;
            case 6:
                this.listener = colorListener;
                return;
            case 7:
                this.listener = colorListener;
                return;
            case 8:
                this.listener = colorListener;
                return;
            case 9:
                this.listener = colorListener;
                return;
            case 10:
                this.listener = colorListener;
                return;
            case 11:
                this.listener = colorListener;
                return;
            default:
                this.listener = colorListener;
                return;
        }
    }
}
