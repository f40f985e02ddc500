/*
 * Runs a deferred action chosen by kind on target, an editor activity or a list holder passed as
 * Object. For the font kinds, run casts target to its editor and passes that editor's text sticker
 * view, selected item and style to applyFont. applyFont stores position as the font index and sets
 * payload as the typeface. Kind 8 instead records the position on the creations fragment and hands
 * a FrameLoadTask to the ads manager. Any exception, such as a target of the wrong class for its
 * kind, is caught and printed.
 */
package tasks;

import android.graphics.Typeface;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import app.sticker.ShadowSettings;
import app.stickers.FrameStateItem;
import app.transport.FrameLoadTask;
import app.ui.ContextHolder;
import app.ui.CreationsFragment;
import app.ui.MediaItemHolder;

/**
 * Delayed work started from a list tap. Kinds 3 (background changer), 4 (blur), 5 (drip),
 * 6 (photo frame), 9 (neon) and 10 (collage maker) give the selected text sticker of that editor
 * the font the user picked; kind 8 opens the tapped creation in the viewer after the interstitial.
 */
public final class MediaClickTask implements Runnable {
    /**
     * Its required class is fixed by the cast in run for the given kind.
     */
    public final Object target;
    /**
     * A Typeface for the font kinds, cast in applyFont; a MediaItemHolder for kind 8.
     */
    public final Object payload;
    /**
     * The font's index for the font kinds; the tapped creation's index for kind 8.
     */
    public final int position;
    public final int kind;

    /**
     * Same effect as the Object constructor; this one only requires a Typeface at compile time.
     */
    public MediaClickTask(Object target, int position, Typeface typeface, int kind) {
        this.target = target;
        this.payload = typeface;
        this.position = position;
        this.kind = kind;
    }

    public MediaClickTask(Object target, Object payload, int position, int kind) {
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 3: {
                    BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) target;
                    applyFont(activity.textStickerView, activity.currentItem, activity.currentStyle);
                    return;
                }
                case 4: {
                    BlurBackground activity = (BlurBackground) target;
                    applyFont(activity.textStickerView, activity.textSticker, activity.stickerState);
                    return;
                }
                case 5: {
                    DripWithCategoryActivity activity = (DripWithCategoryActivity) target;
                    applyFont(activity.stickerView, activity.activeSticker, activity.stickerSettings);
                    return;
                }
                case 6: {
                    PhotoFrameActivity activity = (PhotoFrameActivity) target;
                    applyFont(activity.stickerView, activity.textStyle, activity.adjustState);
                    return;
                }
                case 8: {
                    // Outside selection mode a tap on a creation opens it in the viewer once the
                    // interstitial is closed; pendingIndex is the item the viewer may delete.
                    ContextHolder holder = (ContextHolder) target;
                    ((CreationsFragment) holder.fragment).pendingIndex = position;
                    // The FrameLoadTask carries the position, the holder and the tapped item, and
                    // is given to showInterstitial instead of being run here.
                    NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new FrameLoadTask(position, holder, (MediaItemHolder) payload), 1);
                    return;
                }
                case 10: {
                    FrameDetailActivity activity = (FrameDetailActivity) target;
                    applyFont(activity.textStickerView, activity.pendingSticker, activity.stickerStyle);
                    return;
                }
                // Takes kind 9 and also any kind not listed above, so an unknown kind treats
                // target as the neon editor.
                default: {
                    NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) target;
                    applyFont(activity.stickerView, activity.stickerModel, activity.sliderState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Gives the text sticker the picked font and remembers its index in the sticker's style. */
    public final void applyFont(TextStickerView stickerView, FrameStateItem item, ShadowSettings style) {
        // Each argument may be null on its own; only the step that needs it is skipped, so a
        // missing sticker still records the font index.
        if (style != null) {
            style.fontIndex = position;
        }
        if (item != null) {
            // payload must be a Typeface here. When applyFont is called from run, a
            // ClassCastException is caught there.
            item.setTypeface((Typeface) payload);
            // The item takes the new typeface and refreshes before the view is invalidated, so the
            // redraw uses the new font.
            item.refresh();
        }
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }
}
