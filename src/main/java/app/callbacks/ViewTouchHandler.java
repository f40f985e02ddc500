package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;

import app.frame.popup.BasePopup;

/**
 * Touch listener shared by several screens; kind picks the branch and the type target is cast to.
 * Kind 3: a touch on the photo-frame editor's frame drops the text-sticker selection and closes
 * the text panel. Kind 4: the eraser screen's image touch (erase/restore strokes, auto-fill tap).
 * Kind 5: a touch outside a popup window dismisses it.
 */
public final class ViewTouchHandler implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ViewTouchHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 3: {
                PhotoFrameActivity activity = ((PhotoFrameCallback2) this.target).photoFrameActivity;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity.stickerView != null) {
                    activity.stickerView.setControlsVisible(false);
                    activity.stickerView.currentSticker = null;
                    activity.stickerView.invalidate();
                    activity.onTextDismissed();
                }
                return false;
            }
            case 4:
                return ((AutoMainActivity) this.target).onImageTouch(event);
            default: {
                BasePopup popup = (BasePopup) this.target;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popup.window.dismiss();
                    return true;
                }
                return false;
            }
        }
    }
}
