package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class ChipClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public ChipClickHandler(GridAdapter gridAdapter, int i) {
        this.owner = gridAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener onItemSelectedListener = adapter.listener;
        int i = this.position;
        // Listener runs first with the old selectedIndex still set; afterwards the new index is
        // stored, userSelected set and refreshed.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        adapter.selectedIndex = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
