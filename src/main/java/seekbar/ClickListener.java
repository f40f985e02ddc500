package seekbar;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;

/**
 * Blur strength slider of the blur editor: the background is blurred again with the slider's
 * value (0 shows the photo unblurred) and the value is kept in the editor's blur record.
 */
public final class ClickListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurBackground activity;

    public ClickListener(BlurBackground activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlurBackground activity = this.activity;
        if (activity.sourceBitmap == null) {
            return;
        }
        try {
            Bitmap shown = progress < 1 ? activity.sourceBitmap : activity.blurBitmap(activity.sourceBitmap, progress);
            activity.backgroundView.setImageBitmap(shown);
            if (activity.blurCategoryData != null) {
                activity.blurCategoryData.code = progress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
