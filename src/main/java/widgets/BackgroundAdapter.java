/*
 * Supplies a RecyclerView with 17 background categories, each row showing the icon from icons and
 * the localized caption from labels at the same index. Every bind rereads the stored row
 * ("backgroundpost") and category key ("flag") from shared preferences. When the key is one of the
 * known categories, it draws a border behind the matching row, and it then writes the resolved key
 * back. A tap goes through BackgroundClickListener, which passes the position to listener and then
 * redraws every row. The click itself stores nothing, so which row is bordered after the redraw
 * depends only on what preferences hold at bind time.
 */
package widgets;

import android.view.ViewGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import collage.view.CollageLayout;
import app.frame.ValueCallback;

import java.util.ArrayList;

public final class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used on every bind to open preferences and load drawables, and in the constructor to resolve
     * captions.
     */
    public final Context context;
    /**
     * Replaced by a fresh editor on every bind and applied right away, so nothing stays pending
     * between binds.
     */
    public SharedPreferences.Editor editor;

    /**
     * The 2 is never read: onBindViewHolder overwrites this from "backgroundpost" before
     * comparing, and the -1 default there matches no row.
     */
    public int savedPosition = 2;
    /**
     * After a bind this holds either one of the 16 keys matched by the switch or, for anything
     * else, previousFlag.
     */
    public String flag;
    /**
     * Read from "previousFlagString"; it replaces an unrecognized flag and is then written back
     * under "flag".
     */
    public String previousFlag;
    /**
     * Raw list of Strings; onBindViewHolder casts each entry back to String or CharSequence.
     */
    public final ArrayList labels = new ArrayList();
    /**
     * getItemCount() returns this length. labels must have the same count, added in the same order
     * in the constructor, so label i names icon i.
     */
    public final int[] icons = {R.drawable.ic_gallery, R.drawable.ic_blur, R.drawable.white, R.drawable.color_selection1, R.drawable.gradients, R.drawable.patterns, R.drawable.love, R.drawable.thanksgiving, R.drawable.fruit, R.drawable.halloween, R.drawable.christmas, R.drawable.artistics, R.drawable.dots, R.drawable.emojis, R.drawable.texture, R.drawable.unicorns, R.drawable.abstracts};

    /**
     * Null until setListener is called; receives the tapped row's position through onValueChanged.
     */
    public ValueCallback listener=null;
    /**
     * Captions are resolved once here, so they stay in the locale that was active when the adapter
     * was built.
     */
    public BackgroundAdapter(Context context) {
        this.context=context;

        ArrayList templateItems= BaseTemplateDetailActivity.templateItems;


        context.getSharedPreferences((String) null, 0);

        // The order here fixes the pairing with icons: 0 gallery, 1 blur, 2 white, and so on up to
        // 16 abstract.
        this.labels.add(context.getString(R.string.gallery));
        this.labels.add(context.getString(R.string.blur_bg1));
        this.labels.add(context.getString(R.string.white));
        this.labels.add(context.getString(R.string.color));
        this.labels.add(context.getString(R.string.gradient));
        this.labels.add(context.getString(R.string.pattern));
        this.labels.add(context.getString(R.string.lovely));
        this.labels.add(context.getString(R.string.thanks));
        this.labels.add(context.getString(R.string.fruits));
        this.labels.add(context.getString(R.string.hallow));
        this.labels.add(context.getString(R.string.xmas));
        this.labels.add(context.getString(R.string.artistic));
        this.labels.add(context.getString(R.string.dot));
        this.labels.add(context.getString(R.string.emoji));
        this.labels.add(context.getString(R.string.texture));
        this.labels.add(context.getString(R.string.unicorn));
        this.labels.add(context.getString(R.string.abstract1));
        context.getResources().getDisplayMetrics();

    }

    /**
     * Every row shares one layout and view type, so each new holder looks up its views once and is
     * then recycled across positions.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CollageLayout.inflate(parent, R.layout.background_item, parent, false);
        return (new BackgroundViewHolder(view));
    }

    /**
     * Runs for each row shown, and again for all visible rows after every notifyDataSetChanged().
     * The preference reads and the write-back below therefore happen once per visible row on each
     * redraw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        BackgroundViewHolder viewHolder = (BackgroundViewHolder)holder;

        ArrayList templateItems= BaseTemplateDetailActivity.templateItems;
        // Uses the same file name and mode 0 (private) that ColorAdapter reads, so both see one
        // "flag" value. Reading it on each bind picks up changes made since the last redraw.
        SharedPreferences preferences = context.getSharedPreferences((String) null, 0);
        // With no stored value, -1 matches no position, so every known-category branch paints
        // trans on all rows.
        savedPosition = preferences.getInt("backgroundpost", -1);
        flag = preferences.getString("flag", "no value");
        previousFlag = preferences.getString("previousFlagString", "no value");

        // Border the stored item of a known category; an unknown flag falls back to the previous one
        switch (flag) {
            // Only "blur image" uses blurborder; the other 15 known keys draw border1234. For flag
            // "flag3 pattern" and savedPosition 5, row 5 gets border1234 and rows 0 to 4 and 6 to
            // 16 get trans.
            case "blur image":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.blurborder));
                } else {
                    // Painting trans on rows that don't match is needed because holders are
                    // recycled: a holder that bordered row 5 may be rebound to row 9.
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "color white":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag1 color":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag2 gradient":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag3 pattern":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag4 lovepattern":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag5 thanksgiving":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag6 fruit":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag7 halloween":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag8 xmas":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag9 artistic":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag10 dot":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag11 emoji":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag12 texture":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag13 unicorn":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            case "flag14 abstract":
                if (savedPosition == pos) {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.border1234));
                } else {
                    viewHolder.clickedImage.setBackground(context.getResources().getDrawable(R.drawable.trans));
                }
                break;
            // No background is set here, so clickedImage keeps whatever drawable the holder last
            // had.
            default:
                // For example, with flag "no value" and previousFlag "flag6 fruit", this bind
                // borders nothing new and stores "flag6 fruit" under "flag". The next bind then
                // takes the "flag6 fruit" branch.
                flag = previousFlag;
                break;
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next bind already reads the value stored here.
        editor = preferences.edit();
        editor.putString("flag", flag);
        editor.apply();

        // pos is always below getItemCount(), which is icons.length, so labels.get(pos) stays in
        // range only while labels has at least 17 entries.
        viewHolder.backgroundImage.setImageResource(this.icons[pos]);
        viewHolder.backgroundText.setText("" + ((String)this.labels.get(pos)));
        viewHolder.backgroundImage.setContentDescription((CharSequence)this.labels.get(pos));
        // The listener captures the position at bind time; a later redraw rebinds the row and
        // replaces it.
        viewHolder.backgroundImage.setOnClickListener(new BackgroundClickListener(this, pos));
    }

    /**
     * Fixed at 17 because icons never changes.
     */
    @Override
    public int getItemCount() {
        return this.icons.length;
    }
    /**
     * Passing null turns off callbacks; clicks then only call notifyDataSetChanged().
     */
    public final void setListener(ValueCallback listener) {
        this.listener = listener;
    }

}
