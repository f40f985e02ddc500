/*
 * Handles a tap on a CategoryAdapter item. When the adapter's itemClickListener is set, it takes
 * the bitmap at this position and stores it on the FrameDetailActivity that the listener holds. It
 * then has the activity blur that bitmap at its current blurLevel and refreshes the activity's
 * category list. Exceptions thrown inside that step are caught and printed. The adapter's
 * selectedPosition is updated and the list redrawn whether or not a listener is set.
 */
package widgets;

import android.graphics.Bitmap;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import neon.ui.adapters.CategoryAdapter;
import app.frame.FrameDetailCallbacks;

public final class FrameClickListener implements View.OnClickListener {
    public final CategoryAdapter owner;
    public final int position;

    public FrameClickListener(CategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CategoryAdapter adapter = this.owner;
        Object rawListener = adapter.itemClickListener;
        // adapter.itemClickListener must be null or a FrameDetailCallbacks, because this cast runs before
        // the null check.
        FrameDetailCallbacks callbacks = (FrameDetailCallbacks)rawListener;
        int position = this.position;

        if(callbacks!=null) {
            FrameDetailCallbacks listener = (FrameDetailCallbacks)rawListener;
            Bitmap image = (Bitmap)adapter.bitmaps.get(this.position);
            FrameDetailActivity activity = listener.activity;

            try {
                // Position 0 sets photoSource 0 and lastBitmap; any other position sets
                // photoSource 1 and cachedBitmap. Both update currentBlurBitmap.
                if(this.position==0) {
                    activity.photoSource = 0;
                    activity.lastBitmap=image;
                    activity.currentBlurBitmap = image;
                } else {
                    activity.photoSource = 1;
                    activity.currentBlurBitmap = image;
                    activity.cachedBitmap = image;
                }
                // Called after the fields above are assigned, with the same bitmap and the
                // activity's current blurLevel.
                activity.applyBlurBackground(image, activity.blurLevel);
                activity.categoryAdapter.notifyDataSetChanged();
            }
            catch ( Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not a listener is set and even if the blur step threw inside the try, so
        // the tapped row is marked as selected either way.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
