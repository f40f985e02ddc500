package camera;

import android.app.Activity;

/**
 * Camera state of the photo chooser: the path of the photo being taken, which the chooser saves
 * and restores with its instance state under "mCurrentPhotoPath".
 */
public final class CameraHelper {
    public final Activity activity;
    public String currentPhotoPath;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }
}
