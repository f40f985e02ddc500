package app.sessions;

import android.widget.SeekBar;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.DripSetupCallback;
import app.callbacks.PhotoFrameCallback2;
import app.frame.ValueCallback;
import app.seekbar.SeekBarListener;
import app.sticker.DownloadStickerFragment;
import app.sticker.ShadowSettings;
import app.stickers.FrameStateItem;
import app.ui.ContextHolder;

/**
 * Listener of several screens; kind picks the action and the type holder is cast to.
 * Colour bars of the text panels: 8 (background changer), 9 (blur), 12 (photo frame) and 15 (neon)
 * set the shadow colour, 10 (drip) the text colour. 11 marks MainActivity's start-up data as
 * loaded, 16 applies the collage ratio picked, 17 ends the rewarded sticker-pack ad. The push
 * sender (7) and the collage cell menu (12) only hold it.
 */
public final class ColorChangeListener implements SeekBarListener, ValueCallback {
    public final Object holder;
    public final int kind;

    public ColorChangeListener(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int color) {
        try {
            switch (kind) {
                case 8: {
                    BackgroundChangerWithCategoryActivity activity = ((BackgroundChangerInitCallback) holder).activity;
                    applyShadowColor(activity.currentStyle, activity.currentItem, seekBar, color);
                    activity.textStickerView.invalidate();
                    break;
                }
                case 9: {
                    BlurBackground activity = (BlurBackground) holder;
                    applyShadowColor(activity.stickerState, activity.textSticker, seekBar, color);
                    activity.textStickerView.invalidate();
                    break;
                }
                case 10: {
                    DripWithCategoryActivity activity = ((DripSetupCallback) holder).activity;
                    activity.stickerSettings.textColor = color;
                    activity.stickerSettings.textColorProgress = seekBar.getProgress();
                    activity.activeSticker.setTextColor(color);
                    activity.stickerView.invalidate();
                    break;
                }
                case 12: {
                    PhotoFrameActivity activity = ((PhotoFrameCallback2) holder).photoFrameActivity;
                    applyShadowColor(activity.adjustState, activity.textStyle, seekBar, color);
                    activity.stickerView.invalidate();
                    break;
                }
                default: {
                    NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) holder;
                    applyShadowColor(activity.sliderState, activity.stickerModel, seekBar, color);
                    activity.stickerView.invalidate();
                    break;
                }
            }
        } catch (Exception e) {
            // No text sticker selected yet: the colour applies to the next one through its settings.
            e.printStackTrace();
        }
    }

    /** Stores the shadow colour and the bar position in the settings and redraws the sticker. */
    public static void applyShadowColor(ShadowSettings settings, FrameStateItem sticker, SeekBar seekBar, int color) {
        settings.shadowColor = color;
        settings.shadowColorProgress = seekBar.getProgress();
        sticker.setShadow(settings.shadowRadius, settings.shadowDx, settings.shadowDy, settings.shadowColor);
    }

    /**
     * Kind 16: the collage takes the ratio picked in the ratio strip (the collage's and the single
     * photo's).
     */
    @Override
    public void onValueChanged(int position) {
        try {
            BaseTemplateDetailActivity activity = (BaseTemplateDetailActivity) holder;
            activity.aspectRatioType = position;
            activity.selectedRatioIndex = position;
            // A single photo shown whole ("original") is fitted again to the new canvas shape.
            if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1
                    && activity.fitTextView.getText().toString().equals(activity.getString(R.string.original))) {
                activity.isBlurEnabled = true;
            }
            activity.applyTemplate(activity.selectedTemplate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Kind 11: the exit screen's app list has been downloaded. */
    public void onDataLoaded() {
        MainActivity.sessionStarted = true;
    }

    /** Kind 17: the rewarded ad closed; a pack whose reward was earned is downloaded now. */
    public void onAdDismissed() {
        try {
            DownloadStickerFragment fragment = (DownloadStickerFragment) ((ContextHolder) holder).fragment;
            if (fragment.seedown) {
                fragment.seedown = false;
                fragment.mHost.downloadSticker(fragment.pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
