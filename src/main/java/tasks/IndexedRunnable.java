/*
 * Hands a sticker tap on to the fragment that owns the tapped list. run reads the adapter held in
 * model, casts its fragment to the concrete fragment chosen by kind, and calls that fragment's
 * callback with a path, a tab name and the position. kind and the class of model must match, or
 * the cast fails. Any exception, including a wrong cast or a position out of range, is caught and
 * printed, and the callback is then not called.
 */
package tasks;

import app.sticker.BirthdayFragment;
import app.sticker.CharacterFragment;
import app.sticker.ExpressionStickersFragment;
import app.sticker.FlowerStickersFragment;
import app.sticker.LoveStickersFragment;
import app.sticker.ResourceStickersFragment;
import app.sticker.SmileyStickersFragment;
import app.sticker.StickerGridAdapter;
import app.stickers.StickerResources;
import stickers.StickerCategoryAdapter;

/**
 * A sticker cell tapped on the sticker screen, run 300 ms after the tap: hands the sticker at
 * position to its fragment's callback. kind: 3 birthday, 4 character (StickerCategoryAdapter),
 * 5 expression, 6 flower, 7 love, 8 smiley, any other the bundled stickers (StickerGridAdapter).
 */
public final class IndexedRunnable implements Runnable {
    /**
     * Typed Object so one class serves both adapters: it must be a StickerCategoryAdapter for
     * kinds 3 and 4 and a StickerGridAdapter for every other kind.
     */
    public final Object model;
    /**
     * Index into the fragment's paths list, or into StickerResources.stickerIds for the default
     * kind; it is also passed on unchanged as the last argument.
     */
    public final int position;
    public final int kind;

    public IndexedRunnable(Object model, int position, int kind) {
        this.model = model;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int position = this.position;
        try {
            switch (kind) {
                case 3: {
                    // Example: kind 3 with position 2 sends paths.get(2) with "birthdayTab". The
                    // tab string names the list that the position indexes.
                    BirthdayFragment fragment = (BirthdayFragment) ((StickerCategoryAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "birthdayTab", position);
                    return;
                }
                case 4: {
                    CharacterFragment fragment = (CharacterFragment) ((StickerCategoryAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "characterTab", position);
                    return;
                }
                case 5: {
                    ExpressionStickersFragment fragment = (ExpressionStickersFragment) ((StickerGridAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "expressionTab", position);
                    return;
                }
                case 6: {
                    FlowerStickersFragment fragment = (FlowerStickersFragment) ((StickerGridAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "flowerTab", position);
                    return;
                }
                case 7: {
                    LoveStickersFragment fragment = (LoveStickersFragment) ((StickerGridAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "loveTab", position);
                    return;
                }
                case 8: {
                    SmileyStickersFragment fragment = (SmileyStickersFragment) ((StickerGridAdapter) model).fragment;
                    fragment.callback.onStickerSelected(fragment.paths.get(position), "smileyTab", position);
                    return;
                }
                default: {
                    // The editors decode StickerResources.stickerIds[clickPosition] for this tab;
                    // the path only has to be non-null.
                    ResourceStickersFragment fragment = (ResourceStickersFragment) ((StickerGridAdapter) model).fragment;
                    // The id is sent as its decimal string. A position past the end of stickerIds
                    // throws ArrayIndexOutOfBoundsException, which the catch below takes.
                    fragment.callback.onStickerSelected(String.valueOf(StickerResources.stickerIds[position]), "stickerTab", position);
                    return;
                }
            }
        } catch (Exception e) {
            // A failure is only printed: no sticker is selected and nothing is retried.
            e.printStackTrace();
        }
    }
}
