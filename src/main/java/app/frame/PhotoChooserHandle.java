package app.frame;

/**
 * Type of NeonPhotoChooserActivity.instance, the running multi-photo chooser that other screens
 * keep in step with their own selection.
 */
public interface PhotoChooserHandle {
}
