/*
 * Animation listener for a DiscreteSeekBar. It ignores idle events and, on a range change, stops
 * the seek bar's indicator drawable.
 */
package app.seekbar;

import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;

import app.indicator.AnimationListener;
import app.indicator.IndicatorDrawable;

/**
 * 离散SeekBar回调。
 * <br>
 * <p>Stops the seek bar's indicator animation.</p>
 */
public final class DiscreteSeekBarCallback implements AnimationListener {
    public final DiscreteSeekBar seekBar;

    public DiscreteSeekBarCallback(DiscreteSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onSeekBarIdle() {
        // nop
    }

    @Override
    public final void onSeekBarRangeChanged() {
        // Clearing both flags and unscheduling the updater stops any queued frame. invalidateSelf
        // then redraws the indicator in its stopped state.
        IndicatorDrawable indicator = seekBar.indicator;
        indicator.started = indicator.pending = false;
        indicator.unscheduleSelf(indicator.updater);
        indicator.invalidateSelf();
    }
}
