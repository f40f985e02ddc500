/*
 * Receives a seek bar's drag start, each progress value, then drag stop.
 */
package app.seekbar;

/**
 * 进度回调。
 * <br>
 * <p>SeekBar进度监听</p>
 */
public interface ProgressCallback {
    void onStart();

    void onProgress(int progress);

    void onStop();
}
