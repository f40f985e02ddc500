/*
 * Opens text editing in the frame editor. It saves viewState as previousViewState and moves to
 * state 8, then hides the sticker controls and shows the loading dialog. It empties the text field
 * before scheduling the activity's delayed update.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class FrameEditClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FrameEditClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.textStickerView.currentSticker = null;
        this.activity.previousViewState = this.activity.viewState;
        this.activity.viewState = 8;
        this.activity.hideStickerControls();
        this.activity.loadingDialog.show();
        if (this.activity.textEditor.getText() != null) {
            this.activity.textEditor.getText().clear();
        }
        this.activity.scheduleDelayedUpdate();
    }
}
