/*
 * A tap sends this cell's fixed position to the adapter's optional listener, then saves it as the
 * user's selection and refreshes the adapter.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class PositionClickListener implements View.OnClickListener {
    public final GridAdapter adapter;
    public final int position;

    public PositionClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GridAdapter gridAdapter = adapter;
        OnItemSelectedListener onItemSelectedListener = gridAdapter.listener;
        int i = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        // The listener runs before these writes, so it still sees the old selection.
        gridAdapter.selectedIndex = i;
        gridAdapter.userSelected = true;
        gridAdapter.refresh();
    }
}
