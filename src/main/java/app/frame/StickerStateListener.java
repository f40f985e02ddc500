package app.frame;

import app.stickers.FrameState;
import app.stickers.FrameStateListener;

/**
 * The sticker events of the collage screen under the names its listeners use. The sticker view
 * reports through FrameStateListener; each of its events is passed on here.
 */
public interface StickerStateListener extends FrameStateListener {
    /** A sticker was tapped. */
    void onStateChanged(FrameState state);

    /** A drag of the selected sticker ended. */
    void onIdle();

    /** The sticker was deleted. */
    void onSelectionChanged(FrameState state);

    /** The edit icon of a text sticker was tapped. */
    void onTap();

    /** A sticker was added. */
    void onHold();

    /** A finger went down on a sticker. */
    void onPrepared(FrameState state);

    /** A sticker was tapped twice. */
    void onUpdate(FrameState state);

    /** The selected sticker was flipped. */
    void onReset();

    /** A scale or rotation of the sticker ended. */
    void onEnd();

    @Override
    default void onStickerClicked(FrameState sticker) {
        onStateChanged(sticker);
    }

    @Override
    default void onStickerDragFinished() {
        onIdle();
    }

    @Override
    default void onStickerDeleted(FrameState sticker) {
        onSelectionChanged(sticker);
    }

    @Override
    default void onIconTapped() {
        onTap();
    }

    @Override
    default void onStickerAdded() {
        onHold();
    }

    @Override
    default void onStickerTouchedDown(FrameState sticker) {
        onPrepared(sticker);
    }

    @Override
    default void onStickerDoubleTapped(FrameState sticker) {
        onUpdate(sticker);
    }

    @Override
    default void onStickerFlipped() {
        onReset();
    }

    @Override
    default void onStickerZoomFinished() {
        onEnd();
    }
}
