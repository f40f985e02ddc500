/*
 * Watches scrolling on a staggered grid and, when the visible child count plus span 0's first
 * visible position reaches the item count, sets the activity's isLoaded flag and posts an
 * ActionRunnable with code 4 to the main looper with zero delay. onScrolled forwards to b;
 * onScrollStateChanged forwards to a, which does nothing.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;

public final class UserScrollListener extends RecyclerView.OnScrollListener
{
    public final SelectedUserActivity activity;
    public final StaggeredGridLayoutManager layoutManager;

    public UserScrollListener(SelectedUserActivity activity, StaggeredGridLayoutManager layoutManager)
    {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    public void b(RecyclerView recyclerView, int dx, int dy)
    {
        try
        {
            activity.columnCount = layoutManager.getChildCount();
            activity.rowCount = layoutManager.getItemCount();

            int[] firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItem.length > 0)
            {
                activity.pageIndex = firstVisibleItem[0];
            }

            // isLoaded gates the post and this class never clears it, so without an outside reset
            // it fires once. Example: 6 children, first position 14 and 20 items give 20 >= 20,
            // which triggers.
            if (!activity.isLoaded)
                if (activity.columnCount + activity.pageIndex >= activity.rowCount)
                {
                    activity.isLoaded = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 4), 0L);
                }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void a(int newState, RecyclerView recyclerView) {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(newState, recyclerView);
    }
}
