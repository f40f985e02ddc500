package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class ThumbClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public ThumbClickHandler(GridAdapter gridAdapter, int i) {
        this.owner = gridAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener onItemSelectedListener = adapter.listener;
        int i = this.position;
        // The listener sees the click before selectedPosition changes, so it can still read the
        // previous selectedPosition from the adapter.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        adapter.selectedPosition = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
