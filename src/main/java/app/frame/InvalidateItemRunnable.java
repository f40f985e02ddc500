/*
 * When run, redraws the cached collage item view at a fixed index; that index must still lie
 * within cachedItemViews at the time it runs.
 */
package app.frame;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

public final class InvalidateItemRunnable implements Runnable {
    public final int index;

    public InvalidateItemRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        float f = FrameDetailActivity.seekStepPx;
        ((FrameImageView) CollageLayout.cachedItemViews.get(this.index)).invalidate();
    }
}
