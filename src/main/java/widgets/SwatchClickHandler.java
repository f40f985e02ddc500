/*
 * Click listener for one swatch position. After the position goes to the adapter's listener, it
 * becomes the adapter's selectedIndex, userSelected is set, and refresh is called so the adapter
 * can redraw.
 */
package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class SwatchClickHandler
        implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public SwatchClickHandler(GridAdapter gridAdapter, int i) {
        this.owner = gridAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener onItemSelectedListener = adapter.listener;
        int i = this.position;
        // The listener is optional; when it is null, the active index, userSelected and refresh
        // still apply.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i);
        }
        // The position is stored without any check against the adapter's item count.
        adapter.selectedIndex = i;
        adapter.userSelected = true;
        adapter.refresh();
    }
}
