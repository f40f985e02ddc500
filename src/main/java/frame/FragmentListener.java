package frame;

/**
 * Implemented by the activity that hosts NeonPhotoFragment; the fragment refuses any other host.
 */
public interface FragmentListener {
}
