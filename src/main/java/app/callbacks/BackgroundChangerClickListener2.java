/*
 * Click handler that acts only while the activity reached through host has menuState 3. It hides
 * the text sticker's controls, clears its current sticker, then calls hideTextPanel and
 * showLastMenu; in any other state the click does nothing.
 */
package app.callbacks;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

public final class BackgroundChangerClickListener2 implements View.OnClickListener {
   public final BackgroundChangerInitCallback host;

    public BackgroundChangerClickListener2(BackgroundChangerInitCallback host) {
        this.host = host;
    }



    @Override
    public void onClick(View view) {

        BackgroundChangerInitCallback callback=this.host;

        if (callback.activity.menuState == 3) {
            TextStickerView textStickerView = callback.activity.textStickerView;
            // Only the sticker reset depends on this null check; the panel and menu calls still
            // run when textStickerView is null.
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                    callback.activity.textStickerView.currentSticker = null;
            }
             callback.activity.hideTextPanel();
             callback.activity.showLastMenu();
        }

    }
}
