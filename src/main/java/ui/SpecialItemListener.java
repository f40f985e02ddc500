package ui;

/**
 * Told the position of the item chosen in a thumbnail or font strip.
 */
public interface SpecialItemListener {
    void onItemClicked(int position);
}
