package collage.view;

/**
 * The screen behind the collage's quick menu: the menu's actions work on it, and closing the menu
 * gives it its bottom bar back.
 */
public interface FrameActionListener {
    void restoreBottomBar();
}
