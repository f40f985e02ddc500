/*
 * Handles a click that closes the bottom filter panel of a FrameDetailActivity and restores the
 * editing layout. The number of item views that CollageLayout has cached picks which bottom bar
 * comes back. With a single view, the fit button's text also decides. The listener then re-anchors
 * frameRelative's bottom edge to that bar and records the choice in viewState. Afterwards it
 * deselects and redraws every cached frame view, refreshes the frames and shows the sticker view
 * with no current sticker.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.widget.ImageView;

import collage.view.CollageLayout;

import com.velradex.neonbackgroundchanger.drip.R;

import app.frame.FrameImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BottomFilterClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public BottomFilterClickListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.bottom_layout_filter.setVisibility(View.GONE);
        // exactly one cached item view takes the single-frame path; zero or several take the
        // multi-frame path and keep viewState 1
        int size = CollageLayout.cachedItemViews.size();
        int nextViewState = 1;
        if (size == 1) {
            this.activity.singleFrameLyt.setVisibility(View.VISIBLE);
            // If the fit label still reads the fit string, the image is shown cropped and the
            // plain single-frame bar holds the frame, giving state 14. Otherwise the
            // ratio/background bar is shown with its two buttons made clickable, giving state 13.
            if (this.activity.fitTextView.getText().toString().equals(this.activity.getString(R.string.fit))) {
                this.activity.originalImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // frameRelative's bottom is constrained to the top of the bar just shown, so the
                // frame sits above that bar.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
                layoutParams.bottomToTop = this.activity.singleFrameLyt.getId();
                this.activity.frameRelative.setLayoutParams(layoutParams);
                nextViewState = 14;
            } else {
                this.activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                this.activity.ratioButtonSingle.setClickable(true);
                this.activity.backgroundButtonSingle.setClickable(true);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
                layoutParams.bottomToTop = this.activity.singleFrameRatioBgLyt.getId();
                this.activity.frameRelative.setLayoutParams(layoutParams);
                nextViewState = 13;
            }
        } else {
            // With zero or several cached views, the layout list is hidden and the general bottom
            // layout becomes the anchor.
            this.activity.recyclerViewLayouts.setVisibility(View.GONE);
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            layoutParams.bottomToTop = this.activity.bottomLayout.getId();
            this.activity.frameRelative.setLayoutParams(layoutParams);
        }
        this.activity.viewState = nextViewState;
        this.activity.toolbarLyt.setVisibility(View.VISIBLE);
        // Every cached view is cast to FrameImageView. Only selected ones are cleared, but all are
        // invalidated, so each redraws without a selected state.
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).imageSelected) {
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
            }
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
        }
        this.activity.refreshFrameViews();
        this.activity.textStickerView.setVisibility(View.VISIBLE);
        // Clearing currentSticker leaves no sticker picked when the sticker view reappears.
        this.activity.textStickerView.currentSticker = null;
    }
}
