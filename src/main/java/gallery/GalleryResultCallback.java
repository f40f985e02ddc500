package gallery;

/**
 * The screen a picked gallery image is returned from (GalleryActivity): the image grid's click
 * sets its result and finishes it.
 */
public interface GalleryResultCallback {
}
