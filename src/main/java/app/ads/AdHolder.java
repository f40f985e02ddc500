/*
 * Dispatches events from sticker views, an item strip, the shadow seek bar and a photo list to the
 * screen the holder was built for, picked by kind. Each method casts the one stored target to the
 * type its kind expects and works directly on that screen's public fields and static helpers, so
 * those fields must be ready before events arrive. The three text-sticker kinds share select and
 * closeTextPanel: a touch or tap stores the sticker and its settings in the editor, and a delete
 * or tap elsewhere hides the panel only when the editor's state is 3. The sticker and shadow
 * handlers catch and print any exception, so a wrong kind or missing view ends the call without
 * effect.
 */
package app.ads;

import android.content.Intent;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.DripSetupCallback;
import app.callbacks.PhotoFrameCallback2;
import app.seekbar.ProgressCallback;
import app.sticker.ShadowSettings;
import app.stickers.FrameState;
import app.stickers.FrameStateItem;
import app.stickers.FrameStateListener;
import ui.SpecialItemListener;

/**
 * Holder of an object for another screen, and listener of several editors; kind picks the action.
 * The no-argument holder keeps the preloaded native ad. Kind 14 only holds the chooser for the
 * selection strip; kind 10 holds SelectedUserActivity and opens a photo's comments. 5 picks a background in the background changer;
 * 6 (background changer), 7 (blur) and 13 (neon) follow the text stickers of those editors;
 * 8 (drip) and 9 (photo frame) are the text-shadow bars.
 */
public final class AdHolder implements FrameStateListener, SpecialItemListener, ProgressCallback {
    public Object nativeAd;
    /**
     * callback and activity hold the same target under two names; each branch casts whichever it
     * reads, and both stay null in the no-argument holder.
     */
    public final Object callback;
    public final Object activity;
    public final int kind;

    public AdHolder() {
        this.callback = null;
        this.activity = null;
        this.kind = 0;
    }

    /**
     * target must match what the kind's branch casts to: the editor itself for 6, 7 and 13,
     * SelectedUserActivity for 10, and BackgroundChangerInitCallback, DripSetupCallback or
     * PhotoFrameCallback2 for 5, 8 and 9.
     */
    public AdHolder(Object target, int kind) {
        this.callback = target;
        this.activity = target;
        this.kind = kind;
    }

    /**
     * Kind 10: the comment count of a photo in one user's uploads was tapped; its comments open,
     * and the answer (request 143) refreshes that photo's counts.
     */
    public void triggerRewardedAd(int position, PhotoData photo) {
        // The tapped row is stored on the activity before the comments screen starts, so it is in
        // place when the answer to request 143 comes back.
        SelectedUserActivity activity = (SelectedUserActivity) this.activity;
        activity.selectedIndex = position;
        Intent intent = new Intent(activity.getApplicationContext(), CommentsActivity.class);
        intent.putExtra("key", photo.getKey());
        intent.putExtra("firebase_user_id", photo.getFirebaseUserId());
        intent.putExtra("picture_uri", photo.getPictureUri());
        activity.startActivityForResult(intent, 143);
    }

    /** Kind 5: the background tapped in the background changer's strip. */
    @Override
    public void onItemClicked(int position) {
        // The callback only supplies the activity; the tapped position goes unchanged to the
        // activity's static loader.
        BackgroundChangerWithCategoryActivity.loadBackground(((BackgroundChangerInitCallback) callback).activity, position);
    }

    /**
     * Left empty, as is onStop: the shadow bars need nothing at the start or end of a drag, only
     * each progress step.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /** Kinds 8 and 9: the shadow bar sets the offset of the text shadow, in tenths. */
    @Override
    public void onProgress(int progress) {
        // Only kind 8 is tested; every other kind, 9 included, takes the photo-frame branch.
        try {
            if (kind == 8) {
                DripWithCategoryActivity activity = ((DripSetupCallback) callback).activity;
                // The preview gets a fixed 1.5 radius, an equal x and y offset of progress / 10
                // and colour -1, which is opaque white; progress 25 shifts the shadow 2.5 pixels
                // right and down.
                activity.previewTextView.setShadowLayer(1.5F, progress / 10.0F, progress / 10.0F, -1);
                // The radius read back from the preview, the 1.5 just set, goes with the progress
                // into the selected sticker's settings.
                applyShadow(activity.stickerSettings, activity.activeSticker, activity.previewTextView.getShadowRadius(), progress);
                activity.stickerView.invalidate();
            } else {
                PhotoFrameActivity activity = ((PhotoFrameCallback2) callback).photoFrameActivity;
                activity.previewText.setShadowLayer(1.5F, progress / 10.0F, progress / 10.0F, -1);
                applyShadow(activity.adjustState, activity.textStyle, activity.previewText.getShadowRadius(), progress);
                activity.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the radius and progress / 10 into the settings, with dx, dy and offset all equal,
     * then applies them to the sticker using the settings' own shadow colour rather than the
     * preview's white; neither argument may be null.
     */
    public static void applyShadow(ShadowSettings settings, FrameStateItem sticker, float radius, int progress) {
        settings.shadowRadius = radius;
        settings.shadowDx = progress / 10.0F;
        settings.shadowDy = progress / 10.0F;
        settings.shadowOffset = progress / 10.0F;
        sticker.setShadow(settings.shadowRadius, settings.shadowDx, settings.shadowDy, settings.shadowColor);
        sticker.refresh();
    }

    /** Kinds 6, 7, 13: a touched text sticker becomes the one the text panel edits. */
    @Override
    public void onStickerTouchedDown(FrameState sticker) {
        try {
            // Touch-down on a non-text sticker does nothing; only a click on one closes the text
            // panel.
            if (sticker.isText) {
                select((FrameStateItem) sticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Kinds 6, 7, 13: a tapped text sticker opens the text panel; another sticker closes it. */
    @Override
    public void onStickerClicked(FrameState sticker) {
        try {
            if (sticker.isText) {
                select((FrameStateItem) sticker);
                // Kinds 6 and 7 are matched; any other kind, 13 included, is treated as the neon
                // editor.
                switch (kind) {
                    case 6: {
                        BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) callback;
                        // The menu open before the text panel is remembered, as in the drip editor.
                        if (activity.menuState != 3) {
                            // Skipped while the state is already 3, so a second tap on a text
                            // sticker keeps the menu recorded before the first.
                            activity.lastMenu = activity.menuState;
                        }
                        // select has already run, so currentItem and currentStyle name this
                        // sticker when the menu and controls are updated.
                        BackgroundChangerWithCategoryActivity.onMenuSelected(activity, activity.menuState);
                        BackgroundChangerWithCategoryActivity.syncTextControls(activity);
                        break;
                    }
                    case 7: {
                        BlurBackground activity = (BlurBackground) callback;
                        // Panel 1, the same one the edit icon opens below.
                        BlurBackground.showEditPanel(activity, 1);
                        BlurBackground.restoreSeekBarStates(activity);
                        break;
                    }
                    default: {
                        NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) callback;
                        // Reopens the tool already active, then syncs the controls to the sticker
                        // just selected.
                        NeonBackgroundChangerActivity.changeToolAnimated(activity, activity.activeTool);
                        NeonBackgroundChangerActivity.syncControlValues(activity);
                        break;
                    }
                }
            } else {
                closeTextPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerDeleted(FrameState sticker) {
        // Any deletion, text sticker or not, hides the panel when the editor's state is 3.
        closeTextPanel();
    }

    /** Kinds 6, 7, 13: the edit icon of a text sticker opens the text editor. */
    @Override
    public void onIconTapped() {
        try {
            switch (kind) {
                case 6:
                    ((BackgroundChangerWithCategoryActivity) callback).editIcon.performClick();
                    break;
                case 7:
                    BlurBackground.showEditPanel((BlurBackground) callback, 1);
                    break;
                default:
                    ((NeonBackgroundChangerActivity) callback).showTextPanel(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try of its own; both callers wrap it. The editor receives the sticker's own settings
     * object, not a copy, so changes made through the editor's field reach the sticker.
     */
    public final void select(FrameStateItem item) {
        switch (kind) {
            case 6: {
                BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) callback;
                activity.currentItem = item;
                activity.currentStyle = item.settings;
                break;
            }
            case 7: {
                BlurBackground activity = (BlurBackground) callback;
                activity.textSticker = item;
                activity.stickerState = item.settings;
                break;
            }
            default: {
                NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) callback;
                activity.stickerModel = item;
                activity.sliderState = item.settings;
                break;
            }
        }
    }

    /**
     * Each editor keeps its own state field, and only the value 3 leads to hiding, so with another
     * panel open this changes nothing.
     */
    public final void closeTextPanel() {
        try {
            switch (kind) {
                case 6: {
                    BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) callback;
                    if (activity.menuState == 3) {
                        activity.hideTextPanel();
                    }
                    break;
                }
                case 7: {
                    BlurBackground activity = (BlurBackground) callback;
                    if (activity.panelState == 3) {
                        activity.hideToolPanel();
                    }
                    break;
                }
                default: {
                    NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) callback;
                    if (activity.editState == 3) {
                        activity.hideTextPanel();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
