package preview;

import android.graphics.Color;
import android.graphics.Typeface;

import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;

import analytics.AnalyticsTracker;
import app.sticker.ShadowSettings;
import app.stickers.FrameStateItem;

/**
 * Runs after the photo-frame editor's text dialog is confirmed (kind 4). A new text
 * (useDefault) becomes a new text sticker in the first font with a white text and a light shadow;
 * otherwise the selected text sticker takes the edited text and the font chosen in the font list.
 */
public final class PreviewRunnable implements Runnable {
    public final PhotoFrameActivity activity;
    public final boolean useDefault;
    public final int kind;

    public PreviewRunnable(PhotoFrameActivity activity, boolean useDefault, int kind) {
        this.activity = activity;
        this.useDefault = useDefault;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PhotoFrameActivity activity = this.activity;
        try {
            String text = activity.editText.getText().toString();
            if (this.useDefault || activity.textStyle == null || activity.adjustState == null) {
                ShadowSettings state = new ShadowSettings();
                state.text = text;
                state.textColor = Color.WHITE;
                state.fontIndex = 0;
                state.shadowRadius = 1.5f;
                state.shadowDx = 0.9f;
                state.shadowDy = 0.9f;
                state.shadowColor = Color.BLACK;
                activity.adjustState = state;
                activity.textStyle = new FrameStateItem(activity.getApplicationContext());
                activity.applyTextStyle(activity.textStyle, state);
            } else {
                ShadowSettings state = activity.adjustState;
                FrameStateItem item = activity.textStyle;
                state.text = text;
                if (activity.fontAdapter != null) {
                    state.fontIndex = activity.fontAdapter.selectedIndex;
                }
                item.text = text;
                item.settings = state;
                item.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + AnalyticsTracker.fontFiles[state.fontIndex]));
                item.refresh();
                activity.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
