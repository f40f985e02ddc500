package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class ButtonClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public ButtonClickHandler(GridAdapter gridAdapter, int i) {
        this.owner = gridAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener onItemSelectedListener = adapter.listener;
        int i = this.position;
        // Listener is called with the old selectedIndex still in place; the index, userSelected
        // and refresh follow regardless.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        adapter.selectedIndex = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
