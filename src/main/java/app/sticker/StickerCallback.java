package app.sticker;

/**
 * The sticker screen, told which sticker was tapped: a file path (downloaded packs) or, for the
 * bundled "stickerTab", the position in StickerResources.stickerIds.
 */
public interface StickerCallback {
    void onStickerSelected(String path, String fromWhichTab, int clickPosition);
}
