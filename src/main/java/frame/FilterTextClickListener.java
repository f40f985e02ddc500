package frame;

import android.view.View;

import app.imaging.PhotoUtils;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * The "filter" entry of the main bar: opens the filter strip for the whole collage (state 4). A
 * filter picked with no cell selected is applied to every photo, starting from the originals.
 */
public final class FilterTextClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FilterTextClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity activity = this.activity;
        activity.bottomLayout.setVisibility(View.GONE);
        activity.toolbarLyt.setVisibility(View.GONE);
        activity.pendingPhotos.clear();
        for (int i = 0; i < BaseTemplateDetailActivity.originalImagePaths.size(); i++) {
            activity.pendingPhotos.add(PhotoUtils.loadBitmap((String) BaseTemplateDetailActivity.originalImagePaths.get(i)));
        }
        activity.currentImageView = null;
        activity.setupFilterTab();
        activity.previousViewState = 1;
        activity.viewState = 4;
    }
}
