package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

// Handles click events that belong to a pattern thumbnail in a RecyclerView
public final class PatternClickListener implements View.OnClickListener {
    /**
     * Used for viewType 7, whose bind reads selectedIndex once userSelected is true.
     */
    public final GridAdapter adapter;
    public final int position;

    public PatternClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Retrieve the listener, maybe null
        OnItemSelectedListener selectedListener = adapter.listener;
        if (selectedListener != null) {

            // Notify the caller that an item was chosen
            selectedListener.onItemSelected(position);
        }

        // Update adapter state to reflect a user driven choice
        adapter.selectedIndex = position;
        // Both fields are set before the redraw, so the bind marks this position.
        adapter.userSelected = true;

        // Ask the adapter to redraw its items so UI picks up the new state
        adapter.notifyDataSetChanged();
    }
}
