/*
 * Casts the task's target to CropImage, so the task must have been built for the crop screen. It
 * sets RESULT_CANCELED and finishes, so the caller receives no crop data.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;

import task.BackgroundTask;

/**
 * The crop screen's cancel button: closes it without a result.
 */
public final class CancelClickListener implements View.OnClickListener {

    public final BackgroundTask task;

    public CancelClickListener(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        CropImage cropImage = (CropImage) task.target;
        cropImage.setResult(Activity.RESULT_CANCELED);
        cropImage.finish();
    }
}
