/*
 * Lists solid colors from the caller's int array, filling each row's colorImage with its color and
 * showing the check image on at most one row. Until the first tap, the checked row comes from
 * shared preferences read once in the constructor. After a tap, ColorClickListener records the
 * tapped position in selected, sets clicked and redraws all rows, so the check follows taps.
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
import app.frame.ColorListener;
import app.frame.OnItemSelectedListener;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's array is kept without copying. getItemCount() uses its length, so an empty array
     * shows no rows.
     */
    public final int[] colors;

    /**
     * Read once from "colorPosition"; -1 when absent, which matches no row.
     */
    public final int savedColor;
    /**
     * Read only once, unlike in BackgroundAdapter, so a "flag" change after construction does not
     * affect this adapter.
     */
    public final String flag;
    public OnItemSelectedListener listener=null;
    /**
     * Set true by the first tap. From then on, selected rather than savedColor decides the check
     * in the "flag1 color" case.
     */
    public boolean clicked=false;
    /**
     * -1 means none. It is the only source of the check when flag is not "flag1 color".
     */
    public int selected = -1;

    public ColorAdapter(Context context, int[] colors) {
        this.colors = colors;

        ArrayList templateItems= BaseTemplateDetailActivity.templateItems;

        SharedPreferences preferences = context.getSharedPreferences((String) null, 0);
        savedColor = preferences.getInt("colorPosition", -1);
        flag = preferences.getString("flag", "no value");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CollageLayout.inflate(parent, R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        ColorViewHolder viewHolder = (ColorViewHolder)holder;
        // Before any click in the color category, the stored color position is marked
        boolean isSelected=this.flag.equals("flag1 color") ?(this.clicked ?(this.selected == pos ?true :false):(this.savedColor == pos ?true:false)):(this.selected == pos ?true :false);
        // 0 is View.VISIBLE and 8 is View.GONE. Example: with flag "flag1 color", savedColor 3 and
        // no tap yet, only row 3 shows the check; after a tap on row 7, only row 7 does.
        viewHolder.clickImage.setVisibility(isSelected ?0:8);

        int color=this.colors[pos];
        viewHolder.colorImage.setBackgroundColor(color);
        viewHolder.colorImage.setOnClickListener(new ColorClickListener(this, pos, viewHolder));
    }

    /**
     * Stores a ColorListener in the OnItemSelectedListener field, which compiles only because
     * ColorListener is assignable to it. Passing null turns off callbacks.
     */
    public final void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

}
