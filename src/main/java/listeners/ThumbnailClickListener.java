package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.filters.FilterThumbnailAdapter;

/**
 * Tap on a filter thumbnail: it becomes the highlighted one and its position goes to the
 * adapter's listener.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final FilterThumbnailAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ThumbnailClickListener(FilterThumbnailAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.listener.onFilterClicked(position);
        adapter.notifyDataSetChanged();
    }
}
