package app.smileys;

/**
 * The screen a tap in a sticker tab goes to: the picked drawable becomes a sticker on it.
 */
public interface SmileyPickCallback {
    void addStickerFromResource(int resId);
}
