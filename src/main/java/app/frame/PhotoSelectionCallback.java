package app.frame;

/**
 * Receives a tap on a collage cell (the collage screen selects the cell and shows its quick menu).
 */
public interface PhotoSelectionCallback {
    void handleImageClick(FrameImageView view);
}
