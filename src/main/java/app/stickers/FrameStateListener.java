package app.stickers;

/**
 * What TextStickerView reports about its stickers. Every call has an empty default, so a listener
 * overrides only what its editor reacts to.
 */
public interface FrameStateListener {
    /** A sticker was added and selected. */
    default void onStickerAdded() {
    }

    /** A sticker was tapped (touched and released without moving). */
    default void onStickerClicked(FrameState sticker) {
    }

    /** The delete icon removed the sticker. */
    default void onStickerDeleted(FrameState sticker) {
    }

    /** A drag of the selected sticker ended. */
    default void onStickerDragFinished() {
    }

    /** A finger went down on a sticker, which is now the selected one. */
    default void onStickerTouchedDown(FrameState sticker) {
    }

    /** A scale or rotation (zoom icon or two fingers) ended. */
    default void onStickerZoomFinished() {
    }

    /** The flip icon mirrored the selected sticker. */
    default void onStickerFlipped() {
    }

    /** A sticker was tapped twice in quick succession. */
    default void onStickerDoubleTapped(FrameState sticker) {
    }

    /** The edit icon of the selected sticker was tapped. */
    default void onIconTapped() {
    }
}
