/*
 * Opens the photo chooser in sticker-image mode and waits for a result, adjusts the frame layout,
 * and records the choice through AnalyticsTracker.
 */
package app.frame;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ui.PickerMode;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class StickerPickClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public StickerPickClickListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity fDetailActivity = this.activity;
        Intent intent = new Intent(fDetailActivity.getApplicationContext(), NeonPhotoChooserActivity.class);
        intent.setFlags(131072);
        intent.putExtra("PHOTOPICKERFOR", PickerMode.STICKER_IMAGE);
        // The result comes back under request code 110. The layout change below still runs in this
        // same click, right after the launch.
        fDetailActivity.startActivityForResult(intent, 110);
        // For any count other than one selected image, the bottom bar is shown and frameRelative
        // is anchored above it; a single image keeps its current layout.
        if (BaseTemplateDetailActivity.selectedImagePaths.size() != 1) {
            fDetailActivity.bottomLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fDetailActivity.frameRelative.getLayoutParams();
            params.bottomToTop = fDetailActivity.bottomLayout.getId();
            fDetailActivity.frameRelative.setLayoutParams(params);
        }
        // The event is recorded with the application context held in appContext, the picker mode
        // and the label "enum".
        AnalyticsTracker.track(fDetailActivity.appContext, PickerMode.STICKER_IMAGE, "enum");
    }
}
