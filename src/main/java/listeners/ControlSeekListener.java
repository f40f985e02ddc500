package listeners;

import android.widget.SeekBar;

import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;

/**
 * Sliders of the background eraser: 0 brush size (progress + 20 px), 1 how far above the finger
 * the brush works, 2 colour tolerance of the auto erase (the last auto fill is redone with it).
 */
public final class ControlSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AutoMainActivity activity;
    public final int kind;

    public ControlSeekListener(AutoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AutoMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.brushSize = progress + 20f;
                activity.updateBrushCursor(activity.brushView.centerX, activity.brushView.centerY);
                return;
            case 1:
                activity.threshold = progress;
                activity.updateBrushCursor(activity.brushView.centerX, activity.brushView.centerY);
                return;
            default:
                activity.colorTolerance = progress;
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        AutoMainActivity activity = this.activity;
        int last = activity.strokeTypes.size() - 1;
        if (kind == 2 && activity.mode == 4 && !activity.loading && last >= 0
                && ((Integer) activity.strokeTypes.get(last)) == 6) {
            // The last fill is undone and run again from the same point with the new tolerance.
            activity.saving = true;
            activity.loading = true;
            activity.showProgress();
        }
    }
}
