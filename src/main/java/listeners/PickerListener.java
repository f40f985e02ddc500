package listeners;

/**
 * The screen that hosts FiltersListFragment: told which filter was picked (0 = none).
 */
public interface PickerListener {
    void onFilterSelected(int position);
}
