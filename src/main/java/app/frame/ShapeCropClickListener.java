/*
 * Opens ShapeCropImageActivity on the first selected image path in single-image mode and waits for
 * its result.
 */
package app.frame;

import android.content.Intent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.ShapeCropImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class ShapeCropClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public ShapeCropClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameDetailActivity activity = this.activity;
        Intent intent = new Intent(activity.getApplicationContext(), ShapeCropImageActivity.class);
        intent.putExtra("imagePathforshape", (String) BaseTemplateDetailActivity.selectedImagePaths.get(0));
        intent.putExtra("singleImage", true);
        // Request code 11 identifies this crop's result when it comes back to the activity.
        // selectedImagePaths must hold at least one path, or get(0) throws.
        activity.startActivityForResult(intent, 11);
    }
}
