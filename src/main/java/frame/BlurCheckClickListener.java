package frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * Keeps the blurred background: its unblurred source becomes the one the back key re-applies, the
 * choice is saved as "blur image", and the panel closes like BlurCloseClickListener.
 */
public final class BlurCheckClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public BlurCheckClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity activity = this.activity;
        try {
            activity.originalBitmap = activity.currentBlurBitmap;
            activity.editor.putString("flag", "blur image");
            activity.editor.putInt("backgroundpost", 1);
            activity.editor.apply();
            activity.backgroundAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.blurCloseButton.performClick();
    }
}
