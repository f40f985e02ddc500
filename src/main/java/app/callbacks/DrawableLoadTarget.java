/*
 * Glide target that shows a downloaded drawable in one of two category editor activities and
 * closes their progress dialog. Mode 0 treats the host as BackgroundChangerWithCategoryActivity
 * and any other mode as DripWithCategoryActivity. Glide calls onResourceReady, which passes
 * through onResult to applyDrawable, while a failed load dismisses the dialog at once.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableLoadTarget extends CustomTarget {
    /**
     * Chooses the host type: 0 means BackgroundChangerWithCategoryActivity and every other value
     * means DripWithCategoryActivity. A host of the other type makes the casts throw
     * ClassCastException.
     */
    public final int mode;
    public final BaseLocaleActivity host;
    public final int categoryId;

    public DrawableLoadTarget(BaseLocaleActivity host, int categoryId, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.categoryId = categoryId;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {

    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (mode) {
            case 0: {
                BackgroundChangerWithCategoryActivity.dismissProgress((BackgroundChangerWithCategoryActivity) host);
                return;
            }
            default: {
                DripWithCategoryActivity.dismissLoadingDialog((DripWithCategoryActivity) host);
                return;
            }
        }
    }

    /**
     * The resource must be a Drawable, since it is cast without a check.
     */
    public final void onResult(Object resource) {
        applyDrawable((Drawable) resource);
    }

    public final void applyDrawable(Drawable drawable) {
        switch (mode) {
            case 0: {
                BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) host;
                // categoryId is stored as the activity's photo position and, when bgData exists,
                // as its code, so both record the item just shown.
                activity.photoPosition = categoryId;

                if (activity.bgData != null) {
                    activity.bgData.code = categoryId;
                }

                activity.backgroundView.setImageDrawable(drawable);
                activity.backgroundLoaded = true;

                // The dialog closes only when both flags are set. This load sets backgroundLoaded,
                // and if foregroundLoaded is already true, both are cleared and the progress
                // dialog is dismissed; otherwise the dialog stays open.
                if (activity.foregroundLoaded) {
                    activity.backgroundLoaded = false;
                    activity.foregroundLoaded = false;
                    BackgroundChangerWithCategoryActivity.dismissProgress(activity);
                }
                return;
            }
            default: {
                DripWithCategoryActivity activity = (DripWithCategoryActivity) host;
                activity.photoPosition = categoryId;

                if (activity.dripBgData != null) {
                    activity.dripBgData.code = categoryId;
                }

                activity.previewImage.setImageDrawable(drawable);
                activity.isRevealShown = true;

                // Same two-flag rule as mode 0, using isRevealShown and isAdRequested.
                if (activity.isAdRequested) {
                    activity.isRevealShown = false;
                    activity.isAdRequested = false;
                    DripWithCategoryActivity.dismissLoadingDialog(activity);
                }
                return;
            }
        }
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        onResult(resource);
    }
}
