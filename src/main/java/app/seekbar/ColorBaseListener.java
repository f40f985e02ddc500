package app.seekbar;

import android.widget.SeekBar;

/**
 * Colour seek bar listener that ignores every event; subclasses override what they need.
 */
public abstract class ColorBaseListener implements SeekBarListener {

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress) {
    }
}
