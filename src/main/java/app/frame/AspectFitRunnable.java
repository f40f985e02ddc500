package app.frame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.callbacks.ActionRunnable;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * A Runnable that resizes the save layout so that it keeps the given aspect ratio
 * within its measured bounds, centers it, adds margins for portrait bitmaps and
 * then posts a delayed follow-up action.
 */
public final class AspectFitRunnable implements Runnable {
    public final FrameDetailActivity activity;
    public final float ratio;
    public final Bitmap bitmap;

    /**
     * Constructs a new {@code AspectFitRunnable}.
     *
     * @param frameDetailActivity The {@link FrameDetailActivity} instance that contains
     *                            the target layout ({@code saveLayout}).
     * @param ratio               The aspect ratio (width/height) to preserve when resizing
     *                            the container.
     * @param bitmap              The {@link Bitmap} whose orientation decides whether margins are added.
     */
    public AspectFitRunnable(FrameDetailActivity frameDetailActivity, float ratio, Bitmap bitmap) {
        this.activity = frameDetailActivity;
        this.ratio = ratio;
        this.bitmap = bitmap;
    }

    /**
     * Recalculates the layout parameters of the container so that it fits
     * within the available bounds with the given ratio and centers it.
     */
    @Override
    public final void run() {
        BaseTemplateDetailActivity baseTemplateDetailActivity = this.activity;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseTemplateDetailActivity.saveLayout.getLayoutParams();
        int measuredHeight = baseTemplateDetailActivity.saveLayout.getMeasuredHeight();

        float ratio = this.ratio;
        // Width comes from the measured height and is clamped to the measured width. Example:
        // height 1000 and ratio 0.75 give width 750. If the measured width is 600, width becomes
        // 600 and height becomes 800. Both casts truncate.
        int width = (int) (measuredHeight * ratio);

        if (width >= baseTemplateDetailActivity.saveLayout.getMeasuredWidth()) {
            width = baseTemplateDetailActivity.saveLayout.getMeasuredWidth();
            measuredHeight = (int) (width / ratio);
        }

        layoutParams.width = width;
        layoutParams.height = measuredHeight;
        // 13 and -1 are RelativeLayout.CENTER_IN_PARENT and RelativeLayout.TRUE, which centre the
        // layout in its parent.
        layoutParams.addRule(13, -1);

        Bitmap bitmap = this.bitmap;
        // Only bitmaps that are strictly taller than wide get 40 px margins. Square and landscape
        // bitmaps keep their existing margins.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            layoutParams.setMargins(40, 40, 40, 40);
        }

        baseTemplateDetailActivity.saveLayout.setLayoutParams(layoutParams);

        // new Handler() binds to the calling thread's Looper, so run() must execute on a thread
        // that has one. The follow-up runs 100 ms later.
        new Handler().postDelayed(new ActionRunnable(this, 16), 100L);
    }
}
