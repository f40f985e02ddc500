package app.picker;

/**
 * Carries the multi-photo picker to UiTaskRunner 15, which scrolls its selection strip.
 */
public final class PickerHolder {
    public final Object activity;

    public PickerHolder(Object activity) {
        this.activity = activity;
    }
}
