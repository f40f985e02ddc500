package app.frame;

import java.util.ArrayList;

/**
 * Callback used to report a changed list of selected photos.
 */
public interface SelectionListener {
    /**
     * Called when the list of selected photos changes.
     *
     * @param selectedItems The current list of selected items.
     */
    void onItemsChanged(ArrayList selectedItems);
}
