package app.seekbar;

import android.widget.SeekBar;

/**
 * SeekBar listener.
 * <br>
 * <p>SeekBar事件监听</p>
 */
public interface SeekBarListener {

    /**
     * SeekBar触摸滑动监听起始点。
     */
    void onStartTrackingTouch();

    /**
     * SeekBar触摸滑动监听结束点。
     */
    void onStopTrackingTouch();

    /**
     * 当SeekBar触摸滑动改变时。
     *
     * @param seekBar  SeekBar视图控件
     * @param progress 滑动进度
     */
    void onProgressChanged(SeekBar seekBar, int progress);
}
