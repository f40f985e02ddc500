/*
 * Closes the single-photo background panel and returns to the single-photo toolbar. It does for
 * the background panel what ShowFitCropClickListener does for the ratio panel. It clears the
 * current text sticker, shows singleFrameLyt and the ratio/background bar with both buttons
 * clickable, hides the layouts list, and anchors frameRelative above the bar. viewState is chosen
 * from fitTextView after the old value is saved in previousViewState.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ShowFitPanelClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ShowFitPanelClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.seekbarLytStickers.setVisibility(View.GONE);
            TextStickerView textStickerView = this.activity.textStickerView;
            textStickerView.currentSticker = null;
            textStickerView.invalidate();
            // Only the background panel is hidden at this step. recyclerViewLayouts, which
            // ShowRecyclerClickListener shows together with it, is hidden a few steps below.
            this.activity.backgroundLayoutSingle.setVisibility(View.GONE);
            this.activity.singleFrameLyt.setVisibility(View.VISIBLE);
            this.activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
            this.activity.ratioButtonSingle.setClickable(true);
            this.activity.backgroundButtonSingle.setClickable(true);
            this.activity.recyclerViewLayouts.setVisibility(View.GONE);
            this.activity.toolbarLyt.setVisibility(View.VISIBLE);
            // bottomToTop takes singleFrameRatioBgLyt's id. The params are set back so the change
            // applies.
            ConstraintLayout.LayoutParams relParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            relParams.bottomToTop = this.activity.singleFrameRatioBgLyt.getId();
            this.activity.frameRelative.setLayoutParams(relParams);
            this.activity.resetStickerSelection();
            this.activity.previousViewState = this.activity.viewState;
            // While the label reads fit the state is 14. Any other text, such as original, gives
            // 13.
            this.activity.viewState = this.activity.fitTextView.getText().toString().equals(this.activity.getString(R.string.fit)) ? 14 : 13;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
