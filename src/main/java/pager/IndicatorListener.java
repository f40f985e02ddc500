package pager;

/**
 * Told by the looping pager how far the indicator moved towards a page.
 */
public interface IndicatorListener {
    void onIndicatorProgress(float progress, int position);
}
