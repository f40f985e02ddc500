/*
 * Starts a fresh text entry. It drops the current sticker, records the old viewState in
 * previousViewState before switching to state 8, clears the editor text and schedules the delayed
 * update while a loading dialog shows.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class ResetClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public ResetClickListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity frameDetailActivity = this.activity;
        frameDetailActivity.textStickerView.currentSticker = null;
        // The old state is copied before viewState is overwritten, so that
        // LayoutUpdateClickListener can read it back later.
        frameDetailActivity.previousViewState = frameDetailActivity.viewState;
        frameDetailActivity.viewState = 8;
        frameDetailActivity.loadingDialog.show();
        if (frameDetailActivity.textEditor.getText() != null) {
            frameDetailActivity.textEditor.getText().clear();
        }
        frameDetailActivity.scheduleDelayedUpdate();
    }
}
