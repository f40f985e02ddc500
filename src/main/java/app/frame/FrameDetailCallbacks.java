/*
 * One object serves the frame editor as sticker-state listener, seek bar listener and progress
 * callback, and all three roles write into a single FrameDetailActivity. Sticker events drive the
 * activity's viewState machine and show or hide seekbarLytStickers. The two progress callbacks
 * push alpha and shadow changes into stickerStyle and pendingSticker and redraw textStickerView.
 * Those callbacks read pendingSticker and stickerStyle, which onPrepared and onStateChanged set
 * from a text sticker, and any exception they raise is printed and swallowed.
 */
package app.frame;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.seekbar.ProgressCallback;
import app.seekbar.SeekBarListener;
import collage.view.CollageLayout;
import app.stickers.FrameState;
import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;

import java.util.ArrayList;

public final class FrameDetailCallbacks implements SeekBarListener, StickerStateListener, ProgressCallback {
    public final FrameDetailActivity activity;

    public FrameDetailCallbacks(FrameDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on viewState: 5 ignores the event, 7 clears the collage image selection, 13 and
     * 14 handle the single-frame layout, and every other state handles sticker editing. Non-text
     * paths that do not return early end by showing the sticker seek bar and syncing its alpha
     * value.
     */
    @Override // app.frame.StickerStateListener
    public void onStateChanged(FrameState state) {
        FrameDetailActivity activity = this.activity;
        try {
            int viewState = activity.viewState;
            if (viewState != 5) {
                View seekbarLyt;
                if (viewState != 7) {
                    if (viewState == 13) {
                        // In state 13 the ratio/background strip is hidden and its two buttons
                        // disabled before the text check, so this happens for text and non-text
                        // stickers alike.
                        activity.singleFrameRatioBgLyt.setVisibility(View.INVISIBLE);
                        activity.ratioButtonSingle.setClickable(false);
                        activity.backgroundButtonSingle.setClickable(false);
                        // A text sticker switches to the photo panel and keeps the seek bar hidden
                        // instead of showing it.
                        if (state.isText) {
                            float seekStep = FrameDetailActivity.seekStepPx;
                            activity.showPhotoPanel();
                            activity.seekbarLytStickers.setVisibility(View.GONE);
                            return;
                        }
                        // Anchoring the seek bar's bottom to the top of singleFrameLyt places it
                        // above the single-frame toolbar; the cast requires the seek bar to be a
                        // ConstraintLayout child.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.seekbarLytStickers.getLayoutParams();
                        layoutParams.bottomToTop = activity.singleFrameLyt.getId();
                        activity.seekbarLytStickers.setLayoutParams(layoutParams);
                        seekbarLyt = activity.seekbarLytStickers;
                    } else if (viewState != 14) {
                        if (state.isText) {
                            if (activity.seekbarLytStickers.getVisibility() == View.VISIBLE) {
                                activity.seekbarLytStickers.setVisibility(View.GONE);
                            }
                            // The cast assumes every text state is a FrameStateItem.
                            activity.pendingSticker = (FrameStateItem) state;
                            int newState = activity.viewState;
                            // previousViewState is only overwritten outside state 8, so repeated
                            // events during text editing keep the state to return to; entering
                            // from 1 stores 1, and a later event while in 8 leaves it at 1.
                            if (newState != 8) {
                                activity.previousViewState = newState;
                            }
                            // handleModeChange gets the state as read before any change, and
                            // updateSliderValues runs after stickerStyle is replaced so the
                            // sliders show the new sticker's settings.
                            FrameDetailActivity.handleModeChange(activity, newState);
                            activity.stickerStyle = activity.pendingSticker.settings;
                            FrameDetailActivity.updateSliderValues(activity);
                            return;
                        }
                        // A non-text sticker in state 8 reopens the animated panel before the seek
                        // bar is shown below.
                        if (viewState == 8) {
                            FrameDetailActivity.showAnimatedPanel(activity);
                        }
                        seekbarLyt = activity.seekbarLytStickers;
                    } else {
                        if (state.isText) {
                            float seekStep = FrameDetailActivity.seekStepPx;
                            activity.showPhotoPanel();
                            activity.seekbarLytStickers.setVisibility(View.GONE);
                            return;
                        }
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.seekbarLytStickers.getLayoutParams();
                        layoutParams.bottomToTop = activity.singleFrameLyt.getId();
                        activity.seekbarLytStickers.setLayoutParams(layoutParams);
                        seekbarLyt = activity.seekbarLytStickers;
                    }
                } else {
                    if (state.isText) {
                        // Only the first selected collage image is deselected and redrawn, and the
                        // loading dialog is hidden only if one was found; with none selected
                        // nothing is cleared.
                        for (FrameImageView image : (ArrayList<FrameImageView>) CollageLayout.cachedItemViews) {
                            if (image.selected) {
                                image.setImageSelected(false);
                                image.invalidate();
                                activity.hideLoadingDialog();
                                break;
                            }
                        }
                        float seekStep = FrameDetailActivity.seekStepPx;
                        activity.showPhotoPanel();
                        return;
                    }
                    for (FrameImageView image : (ArrayList<FrameImageView>) CollageLayout.cachedItemViews) {
                        if (image.selected) {
                            image.setImageSelected(false);
                            image.invalidate();
                            activity.hideLoadingDialog();
                            break;
                        }
                    }
                    // For a non-text sticker the editor returns to state 1 and slides the bottom
                    // toolbar back in.
                    activity.viewState = 1;
                    activity.bottomLayout.startAnimation(activity.slideUpAnimation);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    seekbarLyt = activity.seekbarLytStickers;
                }
                seekbarLyt.setVisibility(View.VISIBLE);
                FrameDetailActivity.syncAlphaSeekBar(activity);
            }
        } catch (Exception e) {
            // Any exception, including a failed cast, is printed and the rest of the update is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override // app.frame.StickerStateListener

    public void onIdle() {
    }

    /**
     * In state 8 the animated panel is reopened whatever the sticker type; otherwise a non-text
     * selection change hides the seek bar and a text one changes nothing.
     */
    @Override // app.frame.StickerStateListener
    public void onSelectionChanged(FrameState state) {
        FrameDetailActivity activity = this.activity;
        if (activity.viewState == 8) {
            FrameDetailActivity.showAnimatedPanel(activity);
        } else {
            if (state.isText) {
                return;
            }
            activity.seekbarLytStickers.setVisibility(View.GONE);
        }
    }

    @Override // app.frame.StickerStateListener
    public void onTap() {
        // Tap and hold both act as a click on keyboardImage when that view exists.
        View view = activity.keyboardImage;
        if (view != null) {
            view.performClick();
        }
    }

    @Override // app.frame.StickerStateListener

    public void onHold() {
        View view = activity.keyboardImage;
        if (view != null) {
            view.performClick();
        }
    }

    @Override // app.frame.StickerStateListener
    public void onPrepared(FrameState state) {
        try {
            // Only text stickers are captured; stickerStyle is assigned the sticker's own settings
            // object, so later slider edits to stickerStyle change that sticker's settings.
            if (state.isText) {
                FrameDetailActivity activity = this.activity;
                activity.pendingSticker = (FrameStateItem) state;
                activity.stickerStyle = activity.pendingSticker.settings;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.frame.StickerStateListener
    public void onUpdate(FrameState state) {
        if (state.isText) {
            BaseTemplateDetailActivity activity = this.activity;
            // State 5 is left as is; any other state becomes 8 once a text sticker updates.
            if (activity.viewState != 5) {
                activity.viewState = 8;
            }
        }
    }

    @Override // app.frame.StickerStateListener

    public void onReset() {
    }

    @Override // app.seekbar.SeekBarListener
    public void onProgressChanged(SeekBar seekBar, int progress) {
        FrameDetailActivity activity = this.activity;
        try {
            ShadowSettings shadowSettings = activity.stickerStyle;
            // alpha takes the callback value and transparencyProgress the bar's own current
            // position; the same value also goes to the sticker through setAlpha.
            shadowSettings.alpha = progress;
            shadowSettings.transparencyProgress = seekBar.getProgress();
            activity.pendingSticker.setAlpha(progress);
            activity.textStickerView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.seekbar.ProgressCallback
    public void onProgress(int progress) {
        FrameDetailActivity activity = this.activity;
        try {
            TextView view = activity.previewTextView;
            // Progress divided by 10 gives one offset used for both x and y; progress 25 gives 2.5
            // px each way, with a fixed radius of 1.5 and colour -1, which is opaque white.
            float offset = progress / 10.0f;
            view.setShadowLayer((float) 1.5d, offset, offset, -1);
            // The preview TextView's shadow radius and offsets are read back into stickerStyle
            // right after being set on it.
            activity.stickerStyle.shadowRadius = activity.previewTextView.getShadowRadius();
            activity.stickerStyle.shadowDx = activity.previewTextView.getShadowDx();
            activity.stickerStyle.shadowDy = activity.previewTextView.getShadowDy();
            ShadowSettings shadowSettings = activity.stickerStyle;
            shadowSettings.shadowOffset = offset;
            // The sticker gets the stored shadowColor rather than the white used on the preview,
            // then it refreshes and the sticker view redraws.
            activity.pendingSticker.setShadow(shadowSettings.shadowRadius, shadowSettings.shadowDx, shadowSettings.shadowDy, shadowSettings.shadowColor);
            activity.pendingSticker.refresh();
            activity.textStickerView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.frame.StickerStateListener

    public void onEnd() {
    }

    @Override // app.seekbar.SeekBarListener
    public void onStart() {
    }

    @Override // app.seekbar.ProgressCallback
    public void onStop() {
    }

    @Override // app.seekbar.SeekBarListener
    public void onStartTrackingTouch() {
    }

    @Override // app.seekbar.SeekBarListener
    public void onStopTrackingTouch() {
    }
}
