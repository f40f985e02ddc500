/*
 * Handles a click on one grid item. The adapter's listener, if set, gets the position first; the
 * adapter then stores it as selectedIndex, flags the choice as user-made and refreshes.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class GridClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public GridClickHandler(GridAdapter gridAdapter, int i) {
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
        adapter.selectedIndex = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
