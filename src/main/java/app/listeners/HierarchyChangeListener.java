/*
 * Makes every ImageView added as a child of the watched group keep its aspect ratio; removals do
 * nothing, and neither callback reads the stored fields.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;

/**
 * Watches a native ad's MediaView. Kind 1: an image the ad adds keeps its aspect ratio.
 */
public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final AdsManager adsManager;
    public final int kind;

    public HierarchyChangeListener(AdsManager adsManager, int kind) {
        this.adsManager = adsManager;
        this.kind = kind;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            // Adjusting view bounds lets the ImageView resize to its drawable's proportions
            // instead of stretching the image to its frame.
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
