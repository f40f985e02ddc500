package listeners;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;

import task.BackgroundTask;

/**
 * The crop screen's confirm button: crops and returns the result.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final BackgroundTask task;

    public ConfirmClickListener(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        ((CropImage) task.target).onSaveClicked();
    }
}
