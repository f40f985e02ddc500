/*
 * Handles a tap on a color swatch. It reports the position to the adapter's listener first, then
 * stores it in selected and sets clicked so ColorAdapter stops using the saved preference. Finally
 * it redraws every row so the check moves.
 */
package widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.OnItemSelectedListener;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter owner;
    public final int position;
    public final ColorViewHolder holder;

    public ColorClickListener(ColorAdapter owner, int position, ColorViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ColorAdapter adapter = this.owner;
        OnItemSelectedListener listener = adapter.listener;
        int pos = this.position;

        if(listener != null) {
            listener.onItemSelected(pos);
        }
        // Updated after the callback, so code in onItemSelected still sees the previous value of
        // adapter.selected.
        adapter.selected=pos;
        adapter.clicked=true;

        RecyclerView.ViewHolder viewHolder=this.holder;
        if(viewHolder.getBindingAdapter() != null) {
            viewHolder.getBindingAdapterPosition();
        }
        adapter.notifyDataSetChanged();
    }
}
