/*
 * Handles clicks on the creation share screen, with each listener fixed to one mode at
 * construction. Modes 0 and 2 only close the activity's delete dialog. Mode 1 deletes the media
 * shown in the pager and then updates the activity's list, adapter, pager and page indicator
 * together. Every other mode posts a CreationShareRunnable to the main thread after 100 ms. All
 * state it changes lives on the passed activity, whose public fields it reads and writes directly.
 */
package app.callbacks;

import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.media.MediaUtils;

import app.media.MediaScanner;

public final class CreationShareClickListener implements View.OnClickListener
{
    /**
     * The listener mode is not passed on as is, because values from 3 upward map to different
     * runnable modes: 3 becomes 6, 4 becomes 0 and 9 becomes 2.
     */
    public final int mode;
    public final CreationShareActivity activity;

    public CreationShareClickListener(CreationShareActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode)
        {
            case 0:
            {
                try
                {
                    // The null and isShowing checks skip a dialog that was never created or is
                    // already closed; any exception is only printed.
                    if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
                        activity.deleteDialog.dismiss();
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 1:
            {
                try
                {
                    if ((activity.deleteDialog != null && activity.deleteDialog.isShowing()))
                    {
                        activity.deleteDialog.dismiss();
                    }

                    // The page to delete is the pager's current item minus one, floored at zero:
                    // item 3 gives index 2, while items 0 and 1 both give index 0.
                    int pos = (activity.viewPager.getCurrentItem() - 1);
                    if (pos < 0)
                    {
                        pos = 0;
                    }

                    activity.selectedMedia = (Media) activity.mediaList.get(pos);
                    // With a null sender the item is removed from the local list here; with a
                    // non-null sender it is launched for a result and the list is left unchanged.
                    IntentSender intentSender = MediaUtils.deleteMedia(activity, activity.selectedMedia);
                    if (intentSender == null)
                    {
                        try
                        {
                            activity.deletedMedia.add(activity.selectedMedia);

                            // The uri is read before the removal, because the entry is no longer
                            // in the list afterwards.
                            int deletedPos = activity.mediaList.indexOf(activity.selectedMedia);
                            String path = ((Media) activity.mediaList.get(deletedPos)).uri;
                            activity.mediaList.remove(deletedPos);

                            new MediaScanner(activity, path);

                            activity.selectedMedia = null;
                            // The adapter gets the shortened list before the pager moves, so
                            // setCurrentItem works against the new page count.
                            activity.mediaPagerAdapter.setItems(activity.mediaList);

                            // The pager keeps the same index if that page still exists and
                            // otherwise goes to 0: with 3 items and pos 2, 2 items remain, and 2
                            // is not below 2, so page 0 is shown.
                            int makeCurrent = 0;
                            if (pos < activity.mediaList.size())
                            {
                                makeCurrent = pos;
                            }

                            activity.viewPager.setCurrentItem(makeCurrent);
                            activity.pageIndicator.setCount(activity.viewPager.getIndicatorCount());
                            // An empty list calls finishWithDeletedMedia, and the toast below
                            // still runs after it.
                            if (activity.mediaList.size() == 0)
                            {
                                activity.finishWithDeletedMedia();
                            }

                            // A duration of 1 is Toast.LENGTH_LONG.
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getString(R.string.deleted_successfully),
                                    1).show();

                            if ((activity.deleteDialog != null && activity.deleteDialog.isShowing()))
                            {
                                activity.deleteDialog.dismiss();
                            }
                        }
                        catch (Exception e) { e.printStackTrace(); }
                    }
                    else
                    {
                        // The result comes back to the activity under request code 10063, with no
                        // fill-in intent and no flag changes.
                        activity.startIntentSenderForResult(intentSender, 10063, null, 0, 0, 0, null);
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 2:
            {
                try
                {
                    if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
                        activity.deleteDialog.dismiss();
                    }
                }
                catch (Exception e) { e.printStackTrace(); }
                break;
            }
            case 3:
            {
                // The post lets this click return before the runnable runs, 100 ms later on the
                // main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 6), 100);
                break;
            }
            case 4:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 0), 100);
                break;
            }
            case 5:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 1), 100);
                break;
            }
            case 6:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 5), 100);
                break;
            }
            case 7:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 7), 100);
                break;
            }
            case 8:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 4), 100);
                break;
            }
            case 9:
            {
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 2), 100);
                break;
            }
            default:
            {
                // Any mode outside 0 to 9 uses runnable mode 3.
                new Handler(Looper.getMainLooper()).postDelayed(new CreationShareRunnable(activity, 3), 100);
                break;
            }
        }
    }
}
