package app.indicator;

/**
 * Told when the value indicator of a DiscreteSeekBar has finished opening or closing.
 */
public interface AnimationListener {
    void onSeekBarIdle();

    void onSeekBarRangeChanged();
}
