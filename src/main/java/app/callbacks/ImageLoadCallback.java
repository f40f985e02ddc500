/*
 * Receives a Glide drawable load for the owner's associated activity and puts the result into its
 * background image view. On success setImage runs. In modes 0 and 1 it also copies photoPosition
 * into frameCategory.code and starts a PhotoFrameLoadTask, but only while frameHelper is still
 * null. On failure the user gets a toast. On every success and failure path the activity's loading
 * dialog is closed if it is still showing. The mode chosen at construction decides which failure
 * message and which success steps apply.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velradex.neonbackgroundchanger.drip.R;

import app.tasks.TaskRunnable;
import network.NetworkUtils;

public final class ImageLoadCallback extends CustomTarget<Drawable>
{
    /**
     * Modes 0 and 1 also update frameCategory, start the frame task and report missing network on
     * failure. Mode 2 and any other value only show the image and report a generic failure.
     */
    public final int mode;

    /**
     * Every callback reads and writes the public fields of owner.associatedActivity, so that
     * activity must be set before Glide calls back.
     */
    public final PhotoFrameCallback2 owner;

    public ImageLoadCallback(PhotoFrameCallback2 owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * When the load is cleared the image view is given the placeholder, so it stops holding the
     * loaded drawable.
     */
    @Override
    public void onLoadCleared(Drawable drawable)
    {
        (owner.associatedActivity).backgroundImage.setImageDrawable(drawable);
    }
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
    {
        // All modes forward to setImage, where the differences between modes are handled.
        switch (mode)
        {
            case 0:
            {
                setImage((Drawable) resource);
                break;
            }
            case 1:
            {
                setImage((Drawable) resource);
                break;
            }
            case 2:
            {
                setImage((Drawable) resource);
                break;
            }
            default:
            {
                setImage((Drawable) resource);
                break;
            }
        }
    }
    @Override
    public void onLoadFailed(Drawable drawable)
    {
        switch (mode)
        {
            case 0:
            {
                // The no_internet toast appears only when there is no network; with a network, the
                // failure only closes the dialog.
                boolean connected = NetworkUtils.isNetworkAvailable(owner.associatedActivity.getApplicationContext());
                if (!connected)
                {
                    Toast.makeText(owner.associatedActivity.getApplicationContext(), owner.associatedActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                try
                {
                    // Dismissing a dialog whose activity is finishing or destroyed can throw
                    // because its window is gone, so both states are checked; anything else thrown
                    // is caught and printed.
                    if (((owner.associatedActivity).loadingDialog != null && ((owner.associatedActivity).loadingDialog.isShowing()) && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())) {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            case 1:
            {
                boolean connected = NetworkUtils.isNetworkAvailable((owner.associatedActivity).getApplicationContext());
                if (!connected)
                {
                    Toast.makeText((owner.associatedActivity).getApplicationContext(), (owner.associatedActivity).getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                try
                {
                    if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing() && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())) {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            case 2:
            {
                // Mode 2 and above always show loading_fail, without checking the network.
                Toast.makeText(((owner.associatedActivity).getApplicationContext()), (owner.associatedActivity).getString(R.string.loading_fail), Toast.LENGTH_SHORT).show();
                try
                {
                    if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing() && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())) {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            default:
            {
                Toast.makeText(((owner.associatedActivity).getApplicationContext()), (owner.associatedActivity).getString(R.string.loading_fail), Toast.LENGTH_SHORT).show();
                try
                {
                    if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing() && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())) {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
        }
    }

    /**
     * Applies a loaded drawable to the activity's background image and closes the loading dialog.
     * Modes 0 and 1 first record photoPosition and may start the frame task.
     */
    public void setImage(Drawable drawable)
    {
        switch (mode)
        {
            case 0:
            {
                // When frameCategory is null, only the image is set; otherwise its code is
                // overwritten with the current photoPosition.
                if ((owner.associatedActivity).frameCategory != null)
                {
                    (owner.associatedActivity).frameCategory.code = (owner.associatedActivity).photoPosition;
                }
                (owner.associatedActivity).backgroundImage.setImageDrawable(drawable);
                // frameHelper works as a started flag: the first successful load creates and runs
                // the task, and later loads find it set and start nothing.
                if ((owner.associatedActivity).frameHelper == null) {
                    PhotoFrameLoadTask task = new PhotoFrameLoadTask(owner.associatedActivity);
                    (owner.associatedActivity).frameHelper = task;
                    // The task is stored in frameHelper before it is executed, so the field is
                    // already set when the task starts.
                    TaskRunnable.execute((owner.associatedActivity).frameHelper);
                }
                try
                {
                    if ((((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing() && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed()))) {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            case 1:
            {
                // Unlike mode 0, mode 1 wraps the whole sequence, so an exception while setting
                // the image or starting the task is printed instead of reaching Glide.
                try
                {
                    if ((owner.associatedActivity).frameCategory != null)
                    {
                        (owner.associatedActivity).frameCategory.code = (owner.associatedActivity).photoPosition;
                    }
                    (owner.associatedActivity).backgroundImage.setImageDrawable(drawable);
                    if ((owner.associatedActivity).frameHelper == null) {
                        PhotoFrameLoadTask task = new PhotoFrameLoadTask(owner.associatedActivity);
                        (owner.associatedActivity).frameHelper = task;
                        TaskRunnable.execute((owner.associatedActivity).frameHelper);
                    }
                    try
                    {
                        if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing()) && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())
                        {
                            (owner.associatedActivity).loadingDialog.dismiss();
                        }
                    }
                    catch (Exception exception) { exception.printStackTrace(); }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            case 2:
            {
                (owner.associatedActivity).backgroundImage.setImageDrawable(drawable);
                try
                {
                    if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing()) && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())
                    {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
            default:
            {
                (owner.associatedActivity).backgroundImage.setImageDrawable(drawable);
                try
                {
                    if (((owner.associatedActivity).loadingDialog != null && (owner.associatedActivity).loadingDialog.isShowing()) && !(owner.associatedActivity).isFinishing() && !(owner.associatedActivity).isDestroyed())
                    {
                        (owner.associatedActivity).loadingDialog.dismiss();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
        }
    }
}
