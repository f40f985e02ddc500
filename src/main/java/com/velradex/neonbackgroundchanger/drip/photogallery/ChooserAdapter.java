package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.MultiActionHandler;
import app.frame.IndexedLabel;
import app.frame.PathItemPair;
import app.handlers.ClickHandler;
import app.ui.PickerMode;

/**
 * Photo grid of the multi-photo chooser. groups holds the folders loaded by PhotoLoadTask (group
 * 0 is every image), currentItems the photos of the folder shown (index selectedIndex), and
 * selectedItems the photos picked so far, in order. A photo's count is how often it is picked and
 * shows on its tile. Taps go to ClickHandler kind 4, which reads selectionListener.
 */
public final class ChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList groups;
    public ArrayList currentItems = new ArrayList();
    public final ArrayList<PathItemPair> selectedItems = new ArrayList<>();
    public PickerMode mode;
    public int selectedIndex = 0;
    public final int itemSize;
    public MultiActionHandler selectionListener;

    public ChooserAdapter(Activity activity, ArrayList groups, PickerMode mode, int screenWidth) {
        this.activity = activity;
        this.groups = groups;
        this.mode = mode;
        this.itemSize = screenWidth / 3;
    }

    /**
     * Appends the photo to the selection and raises its count.
     */
    public final void addItem(IndexedLabel item) {
        item.count++;
        this.selectedItems.add(new PathItemPair(item.label, item));
    }

    /**
     * Redraws the tile of the photo picked at the given selection position.
     */
    public final void selectAt(int position) {
        int tile = this.currentItems.indexOf(this.selectedItems.get(position).photoItem);
        if (tile >= 0) {
            notifyItemChanged(tile);
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.currentItems == null ? 0 : this.currentItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_grid, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(this.itemSize, this.itemSize));
        return new PhotoMultiGridAdapter$PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoMultiGridAdapter$PhotoViewHolder viewHolder = (PhotoMultiGridAdapter$PhotoViewHolder) holder;
        IndexedLabel item = (IndexedLabel) this.currentItems.get(position);
        Glide.with(this.activity).load(new File(item.label)).centerCrop().into(viewHolder.ivPhoto);
        // The pick count shows only when picking several photos for a new collage (START, or no mode
        // stored yet).
        if (item.count > 0 && (this.mode == null || this.mode == PickerMode.START)) {
            viewHolder.photoCount.setVisibility(View.VISIBLE);
            viewHolder.photoCount.setText(String.valueOf(item.count));
            viewHolder.imageLayout.setSelected(true);
        } else {
            viewHolder.photoCount.setVisibility(View.GONE);
            viewHolder.imageLayout.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new ClickHandler(this, position, item, 4));
    }
}
