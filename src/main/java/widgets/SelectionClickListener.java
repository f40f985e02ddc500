/*
 * A tap on a cell sends the position fixed at construction to the adapter's listener, if one is
 * set, and then stores that position as a user-made selection before asking the adapter to
 * refresh.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class SelectionClickListener implements View.OnClickListener {
    public final GridAdapter adapter;
    public final int position;

    public SelectionClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GridAdapter gridAdapter = this.adapter;
        OnItemSelectedListener onItemSelectedListener = gridAdapter.listener;
        int i = this.position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        // These writes come after the callback, so the listener cannot yet see the new index.
        gridAdapter.selectedIndex = i;
        gridAdapter.userSelected = true;
        gridAdapter.refresh();
    }
}
