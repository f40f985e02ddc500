/*
 * Binds one row per bitmap in the shared list and pairs it with the filter name at the same index.
 * The row whose position equals selectedPosition gets a different label color. Taps go to a
 * ThumbnailClickListener built from this adapter and the row's holder. Any exception while binding
 * a row, such as a names array shorter than the bitmap list, is only logged.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import compat.ColorResources;

import java.util.ArrayList;

import listeners.ClickListener;
import listeners.ThumbnailClickListener;

public final class FilterThumbnailAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final String[] filterNames;
    /**
     * The listener is the fragment passed to the constructor.
     */
    public final ClickListener listener;
    public final ArrayList<Bitmap> bitmaps;
    /**
     * Starts at 0, so the first row, the unfiltered sample, is highlighted until the value
     * changes.
     */
    public int selectedPosition = 0;

    public FilterThumbnailAdapter(FragmentActivity activity, ArrayList<Bitmap> bitmaps, String[] strArray, FiltersListFragment filtersListFragment) {
        this.context = activity;
        this.bitmaps = bitmaps;
        this.filterNames = strArray;
        this.listener = filtersListFragment;
    }

    @Override
    public final int getItemCount() {
        // The row count follows the bitmap list, not the names array.
        return bitmaps.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        return new ImagePreviewFilterAdapter$MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ImagePreviewFilterAdapter$MyViewHolder holder1 = (ImagePreviewFilterAdapter$MyViewHolder) holder;
            // The adapter position is used to look up the bitmap and name, while the highlight
            // test compares the position argument.
            int realPosition = holder1.getBindingAdapterPosition();
            holder1.thumbnail.setImageBitmap(bitmaps.get(realPosition));
            // A new click listener is attached on every bind, so the holder always refers to its
            // current row.
            holder1.thumbnail.setOnClickListener(new ThumbnailClickListener(this, holder1));
            holder1.filterName.setText(filterNames[realPosition]);
            int selectedPosition = this.selectedPosition;
            Context context = this.context;
            // Highlight the label of the selected filter
            if (selectedPosition == position) {
                int color = ColorResources.getColor(context, R.color.filter_label_selected);
                holder1.filterName.setTextColor(color);
                // Returning here keeps the normal color below from overwriting the highlight.
                return;
            }
            // Unselected rows are set explicitly because a recycled holder may still carry the
            // selected color from an earlier bind.
            int color = ColorResources.getColor(context, R.color.filter_label_normal);
            holder1.filterName.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
