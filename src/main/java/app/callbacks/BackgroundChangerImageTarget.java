/*
 * Routes the outcome of a Glide image load into the background-changer screen, with mode choosing
 * one of two behaviours. In mode 0 the loaded drawable goes into foregroundView. The progress
 * dialog is then dismissed only if the activity's backgroundLoaded flag is already set. Any other
 * mode hands the loaded bitmap to startSegmentation and closes progressDialog. Each Glide callback
 * forwards to c, e or h, so all mode handling lives in those three methods.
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
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

public final class BackgroundChangerImageTarget extends CustomTarget {
    public final BackgroundChangerWithCategoryActivity activity;
    public final int mode; // 0 ==> load background, otherwise ==> load result

    public BackgroundChangerImageTarget(BackgroundChangerWithCategoryActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }


    // called when loading fails
    public final void e(Drawable errorDrawable) {
        switch (mode) {
            case 0: // background
                activity.foregroundView.setImageDrawable(null);
                BackgroundChangerWithCategoryActivity.dismissProgress(activity);
                // Only a failed network check adds the no-internet toast; any other failure just
                // clears the view and closes progress.
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            // A failed result load closes the loading dialog.
            default: // result
                BackgroundChangerWithCategoryActivity.dismissProgress(activity);
                break;
        }

    }

    // called with the loaded resource
    public final void c(Object bitmap) {
        switch (mode) {
            case 0: // background
                // Mode 0 loads must deliver a Drawable; any other resource type throws
                // ClassCastException here.
                activity.foregroundView.setImageDrawable((Drawable) bitmap);
                activity.foregroundLoaded = true;

                // Dismissal waits until backgroundLoaded has also been set. Both flags are reset
                // before dismissing, so the next pair of loads starts from false again.
                if (activity.backgroundLoaded) {
                    activity.backgroundLoaded = false;
                    activity.foregroundLoaded = false;
                    BackgroundChangerWithCategoryActivity.dismissProgress(activity);
                }
                break;

            default: // result
                // Non-zero modes expect the resource to be a Bitmap.
                Bitmap bitmapData = (Bitmap) bitmap;
                try {
                    // A finishing or destroyed activity gets nothing: no segmentation, and the
                    // dialog is left alone. Any exception thrown by segmentation is printed and
                    // swallowed.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.startSegmentation(bitmapData);
                        // A static field on AnalyticsTracker keeps the bitmap, so it outlives this
                        // target.
                        AnalyticsTracker.currentBitmap = bitmapData;

                        Dialog loadingDialog = activity.progressDialog;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Clearing the load changes nothing on screen.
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
