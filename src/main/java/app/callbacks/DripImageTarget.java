/*
 * Receives Glide load results for the Drip screen, with mode selecting the behaviour. In mode 0
 * the drawable goes into secondaryIcon and isAdRequested is set. If isRevealShown was already
 * true, both flags are cleared and the loading dialog is dismissed. Any other mode treats the
 * resource as the result bitmap. A bitmap with positive width and height is passed to
 * showRevealDialog; otherwise a generic error toast appears. In both cases loadingDialog is then
 * closed. Failures clear the icon or just close the loading dialog, and c, e and h receive the
 * three Glide callbacks.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import network.NetworkUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

/**
 * Image target for the Drip feature, loading the background image or the result bitmap
 */
public final class DripImageTarget extends CustomTarget {
    public final DripWithCategoryActivity activity;
    public final int mode; // 0 ==> load background, otherwise ==> load result

    public DripImageTarget(DripWithCategoryActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    // called with the loaded resource
    public final void c(Object bitmap) {

        switch (mode) {
            case 0: // load background
                // A resource that is not a Drawable throws ClassCastException here.
                activity.secondaryIcon.setImageDrawable((Drawable) bitmap);
                activity.isAdRequested = true;
                // The dialog closes only once isRevealShown is also true. Resetting both flags
                // means the next pair of loads must set them again.
                if (activity.isRevealShown) {
                    activity.isRevealShown = false;
                    activity.isAdRequested = false;
                    DripWithCategoryActivity.dismissLoadingDialog(activity);

                }

                break;

            default: // load result
                Bitmap bitmapData = (Bitmap) bitmap;
                try {
                    // A zero-sized bitmap counts as a failed result: no reveal is shown and the
                    // user sees the error toast.
                    if (bitmapData.getWidth() > 0 && bitmapData.getHeight() > 0) {
                        activity.showRevealDialog(bitmapData);
                        // This stores the bitmap in a static field on AnalyticsTracker, shared
                        // app-wide.
                        AnalyticsTracker.currentBitmap = bitmapData;
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    // This runs for both the valid and the zero-sized case, provided nothing above
                    // threw; unlike the background-changer target, there is no isFinishing or
                    // isDestroyed check.
                    Dialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    // called when loading fails
    public final void e(Drawable errorDrawable) {
        switch (mode) {
            case 0: // background
                activity.secondaryIcon.setImageDrawable(null);
                DripWithCategoryActivity.dismissLoadingDialog(activity);
                // The no-internet toast appears only when the connectivity check fails; other
                // failures close the dialog silently.
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            // A failed result load closes the loading dialog.
            default:
                DripWithCategoryActivity.dismissLoadingDialog(activity);
                break;
        }

    }

    /**
     * Clearing the load leaves the icon as it is.
     */
    public final void h(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        c(resource);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        e(errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        h(drawable);
    }
}
