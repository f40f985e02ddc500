package app.overlay;

/**
 * Screen that a StickerTouchListener reports its touch-down to (the neon editor).
 */
public interface StickerTouchCallback {
}
