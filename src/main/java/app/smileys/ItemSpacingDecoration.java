/*
 * Adds 10 raw pixels (not dp) to the left, right and bottom of every item, and adds top space only
 * at adapter position 0. In a five-column grid, the other first-row cells get no top gap.
 */
package app.smileys;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = 10;
        rect.right = 10;
        rect.bottom = 10;

        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // A missing holder maps to -1, the same value as RecyclerView.NO_POSITION, so such a view
        // gets no top gap.
        int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
        if (position == 0) {
            rect.top = 10; // top spacing for first item
        } else {
            rect.top = 0 ; // no top spacing for other items
        }
    }
}
