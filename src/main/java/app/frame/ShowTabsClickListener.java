/*
 * Opens the sticker picker in the frame editor. It saves viewState into previousViewState and
 * moves to state 5, hides sticker controls and clears the current text sticker. It then shows the
 * sticker bar, binds the category tabs to the sticker pager, and calls the activity's
 * setupTabLayout.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class ShowTabsClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public ShowTabsClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.previousViewState = this.activity.viewState;
        this.activity.viewState = 5;
        this.activity.hideStickerControls();
        this.activity.textStickerView.setControlsVisible(false);
        this.activity.textStickerView.currentSticker = null;
        this.activity.bottomLayoutStickers.setVisibility(View.VISIBLE);
        this.activity.stickerCategoryTabs.setupWithViewPager(this.activity.stickerViewPager);
        FrameDetailActivity.setupTabLayout(this.activity);
    }
}
