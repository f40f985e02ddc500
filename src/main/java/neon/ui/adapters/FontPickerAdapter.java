/*
 * Shows a fixed list of 20 font rows, loading each typeface from the app assets under fonts/ using
 * the name at that row's index in AnalyticsTracker.fontFiles. A row gets the filled radio image
 * when its index equals selectedIndex and the empty one otherwise. select() moves that index and
 * refreshes only the two rows affected. Binding errors, such as a missing asset or an index past
 * the end of fontFiles, are caught and printed, leaving that row partly bound.
 */
package neon.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import collage.view.CollageLayout;

import com.velradex.neonbackgroundchanger.drip.R;

import app.callbacks.MultiClickListener;

import analytics.AnalyticsTracker;

public final class FontPickerAdapter extends RecyclerView.Adapter {
    public final Context context;

    public int selectedIndex = 0;

    public FontSelectListener listener;

    /**
     * Holds the index selected before the latest change; it stays -1 until select() first changes
     * the selection.
     */
    public int previousIndex = -1;

    public FontPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The row count is fixed at 20 and does not follow the length of fontFiles.
     */
    public final int h() {
        return 20;
    }

    @Override
    public final int getItemCount() {
        return h();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                CollageLayout.inflate(
                        parent,
                        R.layout.font_item_layout,
                        parent,
                        false);

        return new FontItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontItemViewHolder fontHolder = (FontItemViewHolder) holder;
        try {
            // The font file and selection test both use getAdapterPosition(), not the position
            // parameter.
            int realPosition = fontHolder.getAdapterPosition();
            fontHolder.fontNameView.setTypeface(
                    Typeface.createFromAsset(
                            this.context.getAssets(),
                            "fonts/" + AnalyticsTracker.fontFiles[realPosition]));
            
            fontHolder.touchArea.setOnClickListener(new MultiClickListener(3, this, fontHolder));
            
            // Compares against the adapter position, so after select() only the row at the new
            // index shows the filled radio image when rebound.
            if (this.selectedIndex == realPosition) {
                fontHolder.selectedIndicator.setImageResource(R.drawable.ic_radiobutton1);
            } else {
                fontHolder.selectedIndicator.setImageResource(R.drawable.ic_radiobutton);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Does nothing if position is already selected. Otherwise it saves the old index, then calls
     * notifyItemChanged() with the old index and then the new one.
     */
    public final void select(int position) {
        try {
            if (this.selectedIndex != position) {
                // Example: with selectedIndex 2, select(5) sets previousIndex to 2 and
                // selectedIndex to 5, so rows 2 and 5 rebind and swap radio images; a second
                // select(5) does nothing.
                this.previousIndex = this.selectedIndex;
                this.selectedIndex = position;
                notifyItemChanged(this.previousIndex);
                notifyItemChanged(this.selectedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
