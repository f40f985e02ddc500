package app.frame;

/**
 * Callback used to notify when a toggle state changes.
 */
public interface ToggleListener {
    /**
     * Called when the toggle state changes.
     *
     * @param isChecked the new toggle state.
     */
    void onToggled(boolean isChecked);
}
