/*
 * Switches the frame screen to its filter view. It hides the bottom bar and toolbar, rebuilds
 * pendingPhotos from the original image paths and sets up the filter tab. When the fit label reads
 * the fit string, it also resizes the save layout around a centred original image. It ends by
 * setting viewState to 4, which ResetClickListener later copies into previousViewState.
 */
package app.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.imaging.PhotoUtils;
import collage.view.CollageLayout;
import java.util.ArrayList;

public final class FitScaleClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FitScaleClickListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity frameDetailActivity = this.activity;
        frameDetailActivity.bottomLayout.setVisibility(View.GONE);
        frameDetailActivity.toolbarLyt.setVisibility(View.GONE);
        ArrayList arrayList = frameDetailActivity.pendingPhotos;
        // Clearing the list first stops repeated clicks from appending duplicates; each original
        // path becomes one selected-photo entry.
        if (!arrayList.isEmpty()) {
            arrayList.clear();
        }
        for (int i = 0; i < BaseTemplateDetailActivity.originalImagePaths.size(); i++) {
            arrayList.add(PhotoUtils.toSelectedPhoto((String) BaseTemplateDetailActivity.originalImagePaths.get(i)));
        }
        frameDetailActivity.setupFilterTab();
        if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
            frameDetailActivity.originalImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The save layout takes the activity's lastAction and savedMode fields as its width
            // and height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameDetailActivity.lastAction, frameDetailActivity.savedMode);
            // A portrait first image, taller than it is wide, gets 40-pixel top and bottom
            // margins; landscape and square images get none.
            if (((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getHeight() > ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage().getWidth()) {
                layoutParams.setMargins(0, 40, 0, 40);
            }
            layoutParams.addRule(13);
            frameDetailActivity.saveLayout.setLayoutParams(layoutParams);
        }
        frameDetailActivity.viewState = 4;
    }
}
