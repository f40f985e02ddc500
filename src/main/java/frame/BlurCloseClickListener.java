/*
 * Hides the blur panel and brings back the panel that matches the number of selected photos,
 * setting viewState so the back key knows which panel is now open. With one photo, the
 * single-photo background bar returns and the collage frame is re-anchored above the layouts
 * strip. Otherwise the multi-photo layout controls return. An exception while switching views is
 * printed and the click does nothing more.
 */
package frame;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * Closes the blur panel and goes back to the background choices it was opened from: the
 * single-photo background bar, or the layout panel when the collage has several photos.
 */
public final class BlurCloseClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public BlurCloseClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity activity = this.activity;
        try {
            activity.blurLayout.setVisibility(View.GONE);
            // Only a count of exactly one takes the single-photo branch; zero photos, like two or
            // more, reopen the layout panel.
            if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
                activity.backgroundLayoutSingle.setVisibility(View.VISIBLE);
                // Tying the frame's bottom to the top of the now visible strip stacks the collage
                // above it.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
                params.bottomToTop = activity.recyclerViewLayouts.getId();
                activity.frameRelative.setLayoutParams(params);
                activity.viewState = 11;
            } else {
                activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
                activity.recycleViewSubLayout.setVisibility(View.VISIBLE);
                activity.layoutDesignLyt.setVisibility(View.VISIBLE);
                activity.checkLyt.setVisibility(View.VISIBLE);
                activity.viewState = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
