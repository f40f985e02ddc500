package callbacks;

/**
 * The multi-photo picker, told which album (album grid) or photo (photo grid) was tapped.
 */
public interface PickerCallback {
    void onAlbumClicked(int position);

    void onPhotoClicked(int position);
}
