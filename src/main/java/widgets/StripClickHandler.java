/*
 * Click listener for a single strip position. It passes the position to the adapter's listener
 * before anything changes, then sets selectedIndex to it, sets userSelected and asks the adapter
 * to refresh.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class StripClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public StripClickHandler(GridAdapter gridAdapter, int i) {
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
