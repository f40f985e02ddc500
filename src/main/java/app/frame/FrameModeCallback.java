/*
 * This is a sticker-state listener for the frame editor, and the mode given to the constructor
 * picks its behaviour: 0 or any other value. Most events run the same viewState logic as
 * FrameDetailCallbacks. In mode 0 it also hides the single-frame ratio strip when a sticker is
 * prepared, records the state to return to when a text sticker updates, and ignores selection
 * changes outside state 8. Both modes write the activity's viewState, previousViewState,
 * pendingSticker and stickerStyle and toggle seekbarLytStickers, which FrameDetailCallbacks writes
 * as well.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;
import app.stickers.FrameState;
import app.stickers.FrameStateItem;

import java.util.ArrayList;

public final class FrameModeCallback implements StickerStateListener {
    /**
     * 0 picks the first branch of each switch; every other value takes the default branch.
     */
    public final int mode;
    public final FrameDetailActivity activity;

    public FrameModeCallback(FrameDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // app.frame.StickerStateListener
    public final void onStateChanged(FrameState state) {
        int mode = this.mode;
        FrameDetailActivity activity = this.activity;
        // The case 0 and default branches here are step for step the same, so mode has no effect
        // on this event. Unlike FrameDetailCallbacks, states 13 and 14 do not re-anchor the seek
        // bar to singleFrameLyt before showing it.
        switch (mode) {
            case 0:
                try {
                    int viewState = activity.viewState;
                    // State 5 ignores the event; state 7 handles the collage image selection, 13
                    // and 14 the single-frame layout, and every other state sticker editing.
                    if (viewState != 5) {
                        if (viewState != 7) {
                            if (viewState == 13) {
                                // The ratio/background strip is hidden and its buttons disabled in
                                // state 13 whether or not the sticker is text.
                                activity.singleFrameRatioBgLyt.setVisibility(View.INVISIBLE);
                                activity.ratioButtonSingle.setClickable(false);
                                activity.backgroundButtonSingle.setClickable(false);
                                // Text stickers in 13 switch to the photo panel and keep the seek
                                // bar hidden, returning before it would be shown below.
                                if (state.isText) {
                                    float seekStep = FrameDetailActivity.seekStepPx;
                                    activity.showPhotoPanel();
                                    activity.seekbarLytStickers.setVisibility(View.GONE);
                                    return;
                                }
                            } else if (viewState != 14) {
                                if (state.isText) {
                                    if (activity.seekbarLytStickers.getVisibility() == View.VISIBLE) {
                                        activity.seekbarLytStickers.setVisibility(View.GONE);
                                    }
                                    // The cast assumes the text state is a FrameStateItem; a
                                    // failure lands in the catch below.
                                    activity.pendingSticker = (FrameStateItem) state;
                                    int newState = activity.viewState;
                                    // previousViewState keeps its value when already in 8, so the
                                    // state before text editing is not lost; coming from 1 stores
                                    // 1, and a second event while in 8 still leaves 1.
                                    if (newState != 8) {
                                        activity.previousViewState = newState;
                                    }
                                    // handleModeChange runs with the unchanged state, then the
                                    // sticker's settings become stickerStyle before
                                    // updateSliderValues reads them.
                                    FrameDetailActivity.handleModeChange(activity, newState);
                                    activity.stickerStyle = activity.pendingSticker.settings;
                                    FrameDetailActivity.updateSliderValues(activity);
                                    return;
                                }
                                // A non-text sticker in state 8 reopens the animated panel, then
                                // falls through to show the seek bar.
                                if (viewState == 8) {
                                    FrameDetailActivity.showAnimatedPanel(activity);
                                }
                            } else if (state.isText) {
                                float seekStep = FrameDetailActivity.seekStepPx;
                                activity.showPhotoPanel();
                                activity.seekbarLytStickers.setVisibility(View.GONE);
                                return;
                            }
                        } else {
                            if (state.isText) {
                                // Only the first selected collage image is deselected, and the
                                // loading dialog is hidden only when such an image exists.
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
                            // A non-text sticker in state 7 returns the editor to state 1 and
                            // slides the bottom toolbar back in before the seek bar appears.
                            activity.viewState = 1;
                            activity.bottomLayout.startAnimation(activity.slideUpAnimation);
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        // Every path that does not return early ends here, showing the sticker
                        // seek bar and syncing its alpha slider.
                        activity.seekbarLytStickers.setVisibility(View.VISIBLE);
                        FrameDetailActivity.syncAlphaSeekBar(activity);
                    }
                } catch (Exception e) {
                    // Exceptions are printed and the rest of the update is dropped.
                    e.printStackTrace();
                }
                return;
            default:
                // Same steps as case 0.
                try {
                    int viewState = activity.viewState;
                    if (viewState != 5) {
                        if (viewState != 7) {
                            if (viewState == 13) {
                                activity.singleFrameRatioBgLyt.setVisibility(View.INVISIBLE);
                                activity.ratioButtonSingle.setClickable(false);
                                activity.backgroundButtonSingle.setClickable(false);
                                if (state.isText) {
                                    float seekStep = FrameDetailActivity.seekStepPx;
                                    activity.showPhotoPanel();
                                    activity.seekbarLytStickers.setVisibility(View.GONE);
                                    return;
                                }
                            } else if (viewState != 14) {
                                if (state.isText) {
                                    if (activity.seekbarLytStickers.getVisibility() == View.VISIBLE) {
                                        activity.seekbarLytStickers.setVisibility(View.GONE);
                                    }
                                    activity.pendingSticker = (FrameStateItem) state;
                                    int newState = activity.viewState;
                                    if (newState != 8) {
                                        activity.previousViewState = newState;
                                    }
                                    FrameDetailActivity.handleModeChange(activity, newState);
                                    activity.stickerStyle = activity.pendingSticker.settings;
                                    FrameDetailActivity.updateSliderValues(activity);
                                    return;
                                }
                                if (viewState == 8) {
                                    FrameDetailActivity.showAnimatedPanel(activity);
                                }
                            } else if (state.isText) {
                                float seekStep = FrameDetailActivity.seekStepPx;
                                activity.showPhotoPanel();
                                activity.seekbarLytStickers.setVisibility(View.GONE);
                                return;
                            }
                        } else {
                            if (state.isText) {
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
                            activity.viewState = 1;
                            activity.bottomLayout.startAnimation(activity.slideUpAnimation);
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        activity.seekbarLytStickers.setVisibility(View.VISIBLE);
                        FrameDetailActivity.syncAlphaSeekBar(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override // app.frame.StickerStateListener

    public final void onIdle() {
    }

    @Override // app.frame.StickerStateListener
    public final void onSelectionChanged(FrameState state) {
        int mode = this.mode;
        FrameDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Mode 0 reacts only in state 8, by reopening the animated panel; in other states
                // it leaves the seek bar as it is.
                if (activity.viewState == 8) {
                    FrameDetailActivity.showAnimatedPanel(activity);
                    return;
                }
                return;
            default:
                if (activity.viewState == 8) {
                    FrameDetailActivity.showAnimatedPanel(activity);
                    return;
                } else {
                    // In the default mode, a text selection change outside state 8 changes
                    // nothing, while a non-text one hides the seek bar.
                    if (state.isText) {
                        return;
                    }
                    activity.seekbarLytStickers.setVisibility(View.GONE);
                    return;
                }
        }
    }

    @Override // app.frame.StickerStateListener
    public final void onTap() {
        int mode = this.mode;
        BaseTemplateDetailActivity activity = this.activity;
        // Both modes treat a tap the same way and click keyboardImage when it exists.
        switch (mode) {
            case 0:
                View view = activity.keyboardImage;
                if (view != null) {
                    view.performClick();
                    return;
                }
                return;
            default:
                View view2 = activity.keyboardImage;
                if (view2 != null) {
                    view2.performClick();
                    return;
                }
                return;
        }
    }

    @Override // app.frame.StickerStateListener

    public final void onHold() {
        int mode = this.mode;
        BaseTemplateDetailActivity activity = this.activity;
        // Hold does the same as tap in both modes.
        switch (mode) {
            case 0:
                View view = activity.keyboardImage;
                if (view != null) {
                    view.performClick();
                    return;
                }
                return;
            default:
                View view2 = activity.keyboardImage;
                if (view2 != null) {
                    view2.performClick();
                    return;
                }
                return;
        }
    }

    @Override // app.frame.StickerStateListener
    public final void onPrepared(FrameState state) {
        int mode = this.mode;
        FrameDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                try {
                    // Text stickers are stored as pendingSticker, with their settings object as
                    // stickerStyle.
                    if (state.isText) {
                        activity.pendingSticker = (FrameStateItem) state;
                        activity.stickerStyle = activity.pendingSticker.settings;
                    }
                    // Mode 0 also hides a visible ratio/background strip and disables its two
                    // buttons, for text and non-text stickers alike; when the strip is not visible
                    // the buttons keep their clickability.
                    if (activity.singleFrameRatioBgLyt.getVisibility() == View.VISIBLE) {
                        activity.singleFrameRatioBgLyt.setVisibility(View.INVISIBLE);
                        activity.ratioButtonSingle.setClickable(false);
                        activity.backgroundButtonSingle.setClickable(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // The default mode only captures text stickers and changes no layout.
                    if (state.isText) {
                        activity.pendingSticker = (FrameStateItem) state;
                        activity.stickerStyle = activity.pendingSticker.settings;
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    @Override // app.frame.StickerStateListener
    public final void onUpdate(FrameState state) {
        int mode = this.mode;
        FrameDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                // State 5 is never changed; in any other state a text sticker update moves the
                // editor to 8.
                if (state.isText && activity.viewState != 5) {
                    // Mode 0 first records where to return. One selected image gives 14 when
                    // fitTextView shows the R.string.fit label and 13 otherwise; any other count,
                    // zero included, gives 1. So two images give 1, and one image with the fit
                    // label showing gives 14.
                    activity.previousViewState = BaseTemplateDetailActivity.selectedImagePaths.size() == 1 ? activity.fitTextView.getText().toString().equals(activity.getString(R.string.fit)) ? 14 : 13 : 1;
                    activity.viewState = 8;
                    return;
                }
                return;
            default:
                // The default mode sets state 8 without touching previousViewState.
                if (state.isText && activity.viewState != 5) {
                    activity.viewState = 8;
                    return;
                }
                return;
        }
    }

    @Override // app.frame.StickerStateListener

    public final void onReset() {
    }

    @Override // app.frame.StickerStateListener

    public final void onEnd() {
    }
}
