package app.seekbar;

/**
 * 颜色SeekBar事件回调。
 */
public final class ColorSeekBarListener extends ColorBaseListener {
}
