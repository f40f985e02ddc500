package stickers;

import android.view.MotionEvent;

import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

/**
 * The action behind one of the selected sticker's corner icons (delete, scale and rotate, flip,
 * edit). TextStickerView hands it the touch while the finger started on the icon.
 */
public interface StickerListener {
    void onActionDown(TextStickerView stickerView, MotionEvent event);

    void onActionMove(TextStickerView stickerView, MotionEvent event);

    void onActionUp(TextStickerView stickerView, MotionEvent event);
}
