package indicators;

import android.widget.ImageView;

import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;

import pager.IndicatorListener;

/**
 * Moves the creation viewer's dots with the pager and loads the preview of the page reached.
 */
public final class PreviewIndicatorListener implements IndicatorListener {
    public final CreationShareActivity activity;
    public final ImageView imageView;

    public PreviewIndicatorListener(CreationShareActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onIndicatorProgress(float progress, int position) {
        // A finished move selects the page's dot and shows its preview.
        if (progress >= 1f) {
            activity.pageIndicator.setSelection(position);
            activity.loadPreviewImage(imageView);
        }
    }
}
