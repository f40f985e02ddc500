/*
 * Serves the chooser activity's permission prompt, so results come back to that activity. The
 * permission answer arrives with request code 33, and the return from the settings screen arrives
 * with request code 34.
 */
package app.frame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

/**
 * Mode 0 passes both media-image permission names, with code 33, to requestPermissions. Any other
 * mode opens the app's settings page.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final NeonPhotoChooserActivity activity;

    public PermissionClickListener(NeonPhotoChooserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityCompat.requestPermissions(this.activity,
                        new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                        "android.permission.READ_MEDIA_IMAGES"}, 33);
                return;
            default:
                // Opens the app's system settings page
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A package-scheme URI carrying this app's package name opens the settings
                    // screen on this app's own details page.
                    intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                    // If the settings screen cannot be started, the exception is printed and the
                    // click does nothing else.
                    this.activity.startActivityForResult(intent, 34);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
