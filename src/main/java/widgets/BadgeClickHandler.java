/*
 * Click listener bound to one adapter position. It notifies the adapter's optional listener, then
 * stores that position as selectedIndex, marks the choice as user-made and refreshes the adapter,
 * so the listener still reads the previous selectedIndex.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class BadgeClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public BadgeClickHandler(GridAdapter gridAdapter, int i) {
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
