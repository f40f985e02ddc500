/*
 * Shows a grid of frame thumbnails fetched over the network with Glide, where row position p loads
 * image p + 1 from the folder given to the constructor. A tap creates an ActionClickListener with
 * code 2, which passes the position to clickListener. That listener must be a PhotoFrameCallback
 * and must be set before the first tap.
 */
package neon.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.velradex.neonbackgroundchanger.drip.R;

public final class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Row count reported by getItemCount(); rows request file names 1 through itemCount.
     */
    public final int itemCount;

    public final Context context;

    public final String folderName;

    public final boolean useAltLayout;

    public FrameSelectListener clickListener;

    public FrameAdapter(String folderName, Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
        this.folderName = folderName;
        // Always true from this constructor, so onCreateViewHolder inflates special_item2 for
        // every row.
        this.useAltLayout = true;
    }

    public final int h() {
        return this.itemCount;
    }

    @Override
    public final int getItemCount() {
        return h();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.useAltLayout) {
            view =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.special_item2, parent, false);
        } else {
            view =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.special_item, parent, false);
        }

        return new ThumbnailViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
        // Example: position 0 gives a path ending in folderName, a slash and 1.jpg, so the file
        // names are 1-based.
        String url =
                new StringBuilder()
                        .append("https://cdn.example/assets/frames/")
                        .append(this.folderName)
                        .append("/")
                        .append(position + 1)
                        .append(".jpg")
                        .toString();

        // Glide shows the loading drawable until the image arrives, then center-crops it to fill
        // the ImageView.
        Glide.with(this.context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.loading)
                .into(thumbHolder.imageView);

        thumbHolder.imageView.setOnClickListener(
                new ActionClickListener(this, position, 2));
    }
}
