/*
 * Handler for the action popup's cancel button: when the popup's listener is set, it is cast to
 * FrameDetailActivity and restoreBottomBar is called; otherwise the tap does nothing.
 */
package app.frame.popup;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class CloseClickListener implements View.OnClickListener{
    public final ActionPopup popup;

    public CloseClickListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.listener != null) {
            ((FrameDetailActivity) popup.listener).restoreBottomBar();
        }
    }
}
