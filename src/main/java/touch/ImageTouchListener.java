package touch;

import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * Touches on the collage screen's photo (kind 2: the single photo shown whole). A touch on the
 * photo itself, outside any sticker, drops the sticker selection, and closes the text panel when
 * it is open, the same as a tap on the collage background.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public final FrameDetailActivity activity;
    public final int kind;

    public ImageTouchListener(FrameDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        FrameDetailActivity activity = this.activity;
        activity.hideStickerControls();
        if (activity.viewState == 8) {
            FrameDetailActivity.resetControls(activity);
        }
        return false;
    }
}
