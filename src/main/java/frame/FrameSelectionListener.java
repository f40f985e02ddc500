package frame;

/**
 * Told which tab of the collage screen's option strip was chosen.
 */
public interface FrameSelectionListener {
    void onTabSelected(int position);
}
