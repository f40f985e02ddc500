package stickerstate;

/**
 * Implemented by the editors that hold a text sticker: told when a touch outside the sticker
 * (on the photo or the frame) ends the text editing.
 */
public interface TextStickerState {
    void onTextDismissed();
}
