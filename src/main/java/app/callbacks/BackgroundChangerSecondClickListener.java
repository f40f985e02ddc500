/*
 * On a click while the host's activity is in menuState 3, hides the text sticker controls and
 * drops the current sticker, then calls hideTextPanel and showLastMenu. It behaves the same as
 * BackgroundChangerClickListener2.
 */
package app.callbacks;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

public final class BackgroundChangerSecondClickListener implements View.OnClickListener {
   public final BackgroundChangerInitCallback host;

    public BackgroundChangerSecondClickListener(BackgroundChangerInitCallback host) {
        this.host = host;
    }



    @Override
    public void onClick(View view) {

        BackgroundChangerInitCallback callback=this.host;

        if (callback.activity.menuState == 3) {
            TextStickerView textStickerView = callback.activity.textStickerView;
            // A null sticker view skips only the sticker reset; the two activity calls after it
            // still run.
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                    callback.activity.textStickerView.currentSticker = null;
            }
             callback.activity.hideTextPanel();
             callback.activity.showLastMenu();
        }

    }
}
