/*
 * Lists the photos picked in the chooser screen, one row per PathItemPair, each with a delete
 * control. onBindViewHolder loads the item's file path through Glide, center-cropped, clears the
 * selected state of the row's views and gives the delete button a ClickHandler carrying this
 * adapter, the position and the item. refresh and refreshItem let callers redraw all rows or one
 * row after changing the list.
 */
package app.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.ads.AdHolder;
import app.handlers.ClickHandler;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The list is stored rather than copied, so changes the caller makes to it show up at the next
     * bind or count.
     */
    public final List items;
    public final LayoutInflater inflater;
    public AdHolder onItemClickListener = null;

    public PhotoSelectionAdapter(NeonPhotoChooserActivity neonPhotoChooserActivity, ArrayList arrayList) {
        this.items = arrayList;
        this.context = neonPhotoChooserActivity;
        this.inflater = LayoutInflater.from(neonPhotoChooserActivity);
    }

    public final int h() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // Elements must be PathItemPair instances; any other type throws ClassCastException on
        // bind.
        PathItemPair item = (PathItemPair) this.items.get(i);

        RequestManager glide = Glide.with(context);
        File file = new File(item.path);

        RequestBuilder<Drawable> requestBuilder = glide.asDrawable().load(file).centerCrop();
        requestBuilder.into(holder.photoView);

        // Rows are reused, so the selected state is cleared on every bind to drop whatever a
        // previous item left.
        holder.deleteButton.setSelected(false);
        holder.photoView.setSelected(false);
        holder.selectPicLayout.setSelected(false);

        // A new handler replaces any listener left from the row's previous item.
        holder.deleteButton.setOnClickListener(new ClickHandler(this, i, item, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new PhotoViewHolder(this.inflater.inflate(R.layout.item_selected_photo, recyclerView, false));
    }

    /** The picked photos changed as a whole. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** The picked photo at position changed. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        // Delegates to h, which returns the size of the shared list.
        return h();
    }
}
