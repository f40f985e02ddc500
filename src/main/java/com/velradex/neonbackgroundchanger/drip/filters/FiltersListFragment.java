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

import processing.FilterProcessor;

import tasks.PhotoFrameLoader;
import tasks.TaskRunnable;

/**
 * Shows one thumbnail per filter in a RecyclerView. The thumbnails are rendered off the main
 * thread by FilterPreviewTask, which fills bitmaps and builds the adapter.
 */
public class FiltersListFragment extends Fragment implements ClickListener {
    public FilterProcessor filterProcessor;
    public PickerListener pickerListener;
    public FilterThumbnailAdapter adapter;
    public TaskRunnable loadTask;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * FilterPreviewTask fills this list. Index 0 holds the unfiltered sample and each filter
     * follows in order. The adapter keeps this same list.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters_list, container, false);
        // Created before the task starts because the task reads it. Each new view gets a fresh
        // processor.
        filterProcessor = new FilterProcessor(rootView.getContext().getApplicationContext());
        ButterKnife.a(rootView, this);
        // Build the filter thumbnails only once, in the background
        if (loadTask == null) {
            // A finished load sets loadTask back to null. Clearing here keeps a rebuilt view from
            // adding a second set of thumbnails to the old ones.
            bitmaps.clear();
            PhotoFrameLoader.execute((loadTask = new FilterPreviewTask(this)));
        }
        return rootView;
    }

}
