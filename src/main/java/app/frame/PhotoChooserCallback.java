package app.frame;

/**
 * Listener of the chooser's album folder list; the chooser activity implements it and receives
 * the chosen folder through MultiClickListener.
 */
public interface PhotoChooserCallback {
}
