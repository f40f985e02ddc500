package frame;

import android.view.View;

import app.frame.StickerPickClickListener;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * The "photo on photo" entry of the main bar: picks a photo in the chooser and puts it on the
 * collage as a sticker, the same as the single-photo bar's entry.
 */
public final class PhotoOnPhotoClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public PhotoOnPhotoClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new StickerPickClickListener(this.activity).onClick(view);
    }
}
