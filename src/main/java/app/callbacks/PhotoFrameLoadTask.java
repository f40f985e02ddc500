/*
 * Background task for PhotoFrameActivity. doInBackground calls loadFrameParams and reports true.
 * onPostExecute then installs a fresh touch helper on frameImage, sizes frameContainer to a square
 * as wide as the screen with the activity's margins, and clears frameHelper.
 */
package app.callbacks;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;

import gesture.ViewTransformHelper;
import app.tasks.TaskRunnable;

public final class PhotoFrameLoadTask extends TaskRunnable {
   public final PhotoFrameActivity activity;

    public PhotoFrameLoadTask(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean doInBackground( ) {



        int i = PhotoFrameActivity.DEFAULT_ZERO;
        PhotoFrameActivity photoFrameActivity = activity;

        // doInBackground returns true whenever loadFrameParams returns normally, and the result is
        // not read in onPostExecute.
        photoFrameActivity.loadFrameParams();
        return true;
    }

    @Override
    public final void onPostExecute(Object result) {

        PhotoFrameActivity frameActivity = this.activity;
        ViewTransformHelper viewTransformHelper;
        try {
            // Each run replaces the previous helper. The new one starts with rotation off, like the
            // one built in PhotoFrameCallback2.
            frameActivity.shareHelper = viewTransformHelper = new ViewTransformHelper();
            frameActivity.frameImage.setOnTouchListener(viewTransformHelper);
            frameActivity.frameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            frameActivity.shareHelper.enabled = false;
            // Both sides use the screen width, so a 1080-pixel-wide display gives a 1080×1080
            // container before the margins are applied.
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(frameActivity.displayMetrics.widthPixels, frameActivity.displayMetrics.widthPixels);
            layoutParams.setMargins(frameActivity.marginLeft, frameActivity.marginTop, frameActivity.marginRight, frameActivity.marginBottom);
            frameActivity.frameContainer.setLayoutParams(layoutParams);
            frameActivity.frameHelper = null;

        } catch (Exception e) {
            // Any exception here skips the remaining steps; for example, a null frameImage leaves
            // the container size and frameHelper untouched.
            e.printStackTrace();
        }
    }
}
