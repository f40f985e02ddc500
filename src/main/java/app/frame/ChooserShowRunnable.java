/*
 * When run, puts the photo chooser into START mode and shows its bottom bar. Every mode value,
 * whether 0, 1 or anything else, takes the same steps. The activity's pickerMode and its model's
 * mode are both set to START, so the two agree.
 */
package app.frame;

import android.view.View;

import app.ui.PickerMode;

import com.velradex.neonbackgroundchanger.drip.photogallery.ChooserAdapter;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

public final class ChooserShowRunnable implements Runnable {
    public final NeonPhotoChooserActivity activity;
    public final int mode;

    public ChooserShowRunnable(NeonPhotoChooserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PickerMode startMode;
        // The mode only picks a branch, and all three branches assign the same values.
        switch (this.mode) {
            case 0:
                PickerMode startMode2 = PickerMode.START;
                this.activity.pickerMode = startMode2;
                ChooserAdapter adapter = this.activity.model;
                // The adapter keeps its own mode field, so it is set alongside the activity's
                // field.
                adapter.mode = startMode2;
                NeonPhotoChooserActivity activity = this.activity;
                activity.bottomLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                startMode = PickerMode.START;
                this.activity.pickerMode = startMode;
                ChooserAdapter adapter2 = this.activity.model;
                adapter2.mode = startMode;
                NeonPhotoChooserActivity activity2 = this.activity;
                activity2.bottomLayout.setVisibility(View.VISIBLE);
                return;
            default:
                startMode = PickerMode.START;
                this.activity.pickerMode = startMode;
                ChooserAdapter adapter3 = this.activity.model;
                adapter3.mode = startMode;
                NeonPhotoChooserActivity activity3 = this.activity;
                activity3.bottomLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
