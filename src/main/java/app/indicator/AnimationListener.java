package app.indicator;

/**
 * Told when the value indicator of a DiscreteSeekBar has finished opening or closing.
 */
public interface AnimationListener {
    void onSeekBarIdle();

    void onSeekBarRangeChanged();

    /** A reversed run has finished: the indicator is closed again. */
    default void onStart() {
        onSeekBarIdle();
    }

    /** A forward run has finished: the indicator is open. */
    default void onEnd() {
        onSeekBarRangeChanged();
    }
}
