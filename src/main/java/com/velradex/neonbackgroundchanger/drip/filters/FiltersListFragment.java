/*
 * A fragment that shows a horizontal strip of filter thumbnails. onCreateView inflates the layout,
 * creates the renderer, binds the recycler view and starts FilterPreviewTask when none is pending.
 * That task fills the bitmaps list and the adapter. Taps come back through onFilterClicked and are
 * forwarded to pickerListener when one is set.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import listeners.ClickListener;
import listeners.PickerListener;

import gpu.FilterRenderer;

import app.tasks.TaskRunnable;

public class FiltersListFragment extends Fragment implements ClickListener {
    /**
     * This renderer is shared with FilterPreviewTask, which reuses it for every thumbnail.
     */
    public FilterRenderer filterProcessor;
    public PickerListener pickerListener;
    public FilterThumbnailAdapter adapter;
    /**
     * Stays non-null from the start of a preview build until its onPostExecute clears it.
     */
    public TaskRunnable loadTask;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Owned by the fragment, filled by the preview task and read directly by the adapter.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters_list, container, false);
        filterProcessor = new FilterRenderer(rootView.getContext().getApplicationContext());
        // Binding has to happen before the task starts, because the task reads recyclerView.
        ButterKnife.bind(this, rootView);
        // Build the filter thumbnails only once, in the background
        if (loadTask == null) {
            // The list is emptied first so a rebuilt view does not add a second set of thumbnails.
            bitmaps.clear();
            TaskRunnable.execute((loadTask = new FilterPreviewTask(this)));
        }
        return rootView;
    }

    /** A thumbnail was tapped: the host applies that filter. */
    @Override
    public final void onFilterClicked(int position) {
        // Nothing happens when no picker listener has been assigned.
        if (pickerListener != null) {
            pickerListener.onFilterSelected(position);
        }
    }
}
