/*
 * Applies the text typed in an editor's text dialog to that editor's text sticker. Each branch
 * reads the dialog field, then either builds a new style with newStyle and a new sticker and hands
 * both to the editor's apply method, or rewrites the existing pair through updateText and redraws
 * the sticker view. The target must be the editor that matches kind, and the sticker and style
 * live in that editor's fields, which this task replaces or mutates. Any exception, including a
 * failed cast from a mismatched kind, is only printed.
 */
package app.tasks;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.sticker.ShadowSettings;
import app.stickers.FrameStateItem;

/**
 * Runs a moment after the text dialog of an editor is confirmed. With isNew the typed text becomes
 * a new text sticker with a fresh style; otherwise the selected text sticker takes the new text.
 * Then the editor's text panel is opened (new text) or closed (edited text). kind picks the
 * editor: 0 background changer, 2 blur, 3 drip, 5 neon, 6 collage maker (which opens its panel
 * itself).
 */
public final class ActivityTask implements Runnable {
    /**
     * The editor activity, cast inside each branch, so its class must match kind.
     */
    public final Object target;
    /**
     * True when the dialog was opened for a new text; it is also passed to the editor's panel
     * call.
     */
    public final boolean isNew;
    public final int kind;

    public ActivityTask(Object target, boolean isNew, int kind) {
        this.target = target;
        this.isNew = isNew;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) target;
                    String text = String.valueOf(activity.textInput.getText());
                    // A missing sticker forces the create path even when isNew is false: with
                    // isNew false and currentItem null, a new sticker is built, yet
                    // closeTextDialog still receives false.
                    if (isNew || activity.currentItem == null) {
                        ShadowSettings style = newStyle(text);
                        FrameStateItem item = new FrameStateItem(activity.getApplicationContext());
                        // The editor's fields are set before applyStyle runs, so the editor
                        // already holds the new style and sticker during that call.
                        activity.currentStyle = style;
                        activity.currentItem = item;
                        activity.applyStyle(item, style);
                    } else {
                        // Editing keeps the same sticker and style objects and only changes their
                        // text; invalidate then redraws the view so the new text shows.
                        updateText(activity.currentItem, activity.currentStyle, text);
                        activity.textStickerView.invalidate();
                    }
                    activity.closeTextDialog(isNew);
                    return;
                }
                case 2: {
                    BlurBackground activity = (BlurBackground) target;
                    String text = String.valueOf(activity.editText.getText());
                    if (isNew || activity.textSticker == null) {
                        ShadowSettings style = newStyle(text);
                        FrameStateItem item = new FrameStateItem(activity.getApplicationContext());
                        activity.stickerState = style;
                        activity.textSticker = item;
                        activity.applyTextSticker(item, style);
                    } else {
                        updateText(activity.textSticker, activity.stickerState, text);
                        activity.textStickerView.invalidate();
                    }
                    activity.setEditMode(isNew);
                    return;
                }
                case 3: {
                    DripWithCategoryActivity activity = (DripWithCategoryActivity) target;
                    String text = String.valueOf(activity.textInputEditText.getText());
                    if (isNew || activity.activeSticker == null) {
                        ShadowSettings style = newStyle(text);
                        FrameStateItem item = new FrameStateItem(activity.getApplicationContext());
                        activity.stickerSettings = style;
                        activity.activeSticker = item;
                        activity.applyStickerSettings(item, style);
                    } else {
                        updateText(activity.activeSticker, activity.stickerSettings, text);
                        activity.stickerView.invalidate();
                    }
                    activity.setTextEditMode(isNew);
                    return;
                }
                case 6: {
                    FrameDetailActivity activity = (FrameDetailActivity) target;
                    String text = String.valueOf(activity.textEditor.getText());
                    if (isNew || activity.pendingSticker == null) {
                        ShadowSettings style = newStyle(text);
                        FrameStateItem item = new FrameStateItem(activity.getApplicationContext());
                        activity.stickerStyle = style;
                        activity.pendingSticker = item;
                        activity.applyTextStyle(item, style);
                    } else {
                        updateText(activity.pendingSticker, activity.stickerStyle, text);
                        activity.textStickerView.invalidate();
                    }
                    return;
                }
                // Every kind other than 0, 2, 3 and 6, such as 5, lands here and is treated as the
                // neon editor.
                default: {
                    NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) target;
                    String text = String.valueOf(activity.textInput.getText());
                    if (isNew || activity.stickerModel == null) {
                        ShadowSettings style = newStyle(text);
                        FrameStateItem item = new FrameStateItem(activity.getApplicationContext());
                        // Only this branch writes the text onto the new sticker itself before the
                        // style is applied.
                        item.text = text;
                        activity.sliderState = style;
                        activity.stickerModel = item;
                        activity.applyStickerStyle(item, style);
                    } else {
                        updateText(activity.stickerModel, activity.sliderState, text);
                        activity.stickerView.invalidate();
                    }
                    activity.showTextPanel(isNew);
                }
            }
        } catch (Exception e) {
            // Errors are only logged; a failure before the panel call leaves the panel as it was.
            e.printStackTrace();
        }
    }

    /** Style of a new text sticker: the typed text in the first font with the panels' defaults. */
    public static ShadowSettings newStyle(String text) {
        // Only the text and the font index are set; every other setting keeps the value the
        // ShadowSettings constructor gives it.
        ShadowSettings style = new ShadowSettings();
        style.text = text;
        style.fontIndex = 0;
        return style;
    }

    /**
     * Writes the text to both the style and the sticker, then has the sticker refresh itself; the
     * caller still has to invalidate the view that draws it. A null style is skipped, so only the
     * sticker changes, but item must not be null.
     */
    public static void updateText(FrameStateItem item, ShadowSettings style, String text) {
        if (style != null) {
            style.text = text;
        }
        item.text = text;
        item.refresh();
    }
}
