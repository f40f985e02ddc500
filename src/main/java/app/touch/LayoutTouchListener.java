package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

/**
 * Touch listener of an editor's picture area. Kind 1 (neon editor): a touch that starts on the
 * picture while the text panel is open deselects the text sticker and closes the panel. The touch
 * is never consumed, so the area's click still fires.
 */
public final class LayoutTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public LayoutTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        try {
            NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) target;
            if (activity.editState == 3) {
                activity.clearStickerSelection();
                activity.hideTextPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
