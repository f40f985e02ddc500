package neon.ui.adapters;

/**
 * Told which frame thumbnail of a FrameAdapter was tapped.
 */
public interface FrameSelectListener {
    void onFrameSelected(int position);
}
