/*
 * Click listener for one tile position. The adapter's optional listener is told first, while
 * selectedPosition still holds the old value; then selectedPosition takes the new position,
 * userSelected is set and the adapter refreshes.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class TileClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public TileClickHandler(GridAdapter gridAdapter, int i) {
        this.owner = gridAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener onItemSelectedListener = adapter.listener;
        int i = this.position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        adapter.selectedPosition = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
