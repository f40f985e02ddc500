package frame;

/**
 * The collage screen's option strips: a tab of the layout panel, and the background sources
 * (white, colours, gradients, the blurred photo and the twelve picture sets, in the order of the
 * background list), each with the position picked in it.
 */
public interface FrameSelectionListener {
    void onTabSelected(int position);

    void onWhiteSelected(int position);

    void onColorSelected(int position);

    void onGradientSelected(int position);

    void loadBlurSources();

    void onFirstTabBackground(int position);

    void onSecondTabBackground(int position);

    void onThirdTabBackground(int position);

    void onFourthTabBackground(int position);

    void onFifthTabBackground(int position);

    void onSixthTabBackground(int position);

    void onSeventhTabBackground(int position);

    void onEighthTabBackground(int position);

    void onNinthTabBackground(int position);

    void onTenthTabBackground(int position);

    void onEleventhTabBackground(int position);

    void onTwelfthTabBackground(int position);
}
