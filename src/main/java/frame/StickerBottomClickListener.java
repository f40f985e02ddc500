package frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Closes the sticker picker panel and goes back to the main bar (state 1).
 */
public final class StickerBottomClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public StickerBottomClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.bottomLayoutStickers.setVisibility(View.GONE);
        this.activity.viewState = 1;
    }
}
