/*
 * Shows the sticker bottom layout, links the sticker tab strip to its ViewPager, and then has
 * FrameDetailActivity.setupTabLayout configure the tabs.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class TabsSetupClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public TabsSetupClickListener(FrameDetailActivity frameDetailActivity) {
        this.activity = frameDetailActivity;
    }

    @Override
    public void onClick(View view) {
        FrameDetailActivity frameDetailActivity = this.activity;
        frameDetailActivity.bottomLayoutStickers.setVisibility(View.VISIBLE);
        // Linking comes before setupTabLayout because setupWithViewPager rebuilds the tabs from
        // the pager's adapter, which would wipe out any earlier tab setup.
        frameDetailActivity.stickerCategoryTabs.setupWithViewPager(frameDetailActivity.stickerViewPager);
        FrameDetailActivity.setupTabLayout(frameDetailActivity);
    }
}
