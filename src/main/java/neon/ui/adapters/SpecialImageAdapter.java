/*
 * Shows a grid of remote images loaded with Glide, one per row, where row position p requests file
 * p + 1 from the constructor's folder under one of two base paths. remoteSource picks the base
 * path and the placeholder drawable, and both choices load over the network. A tap creates an
 * ActionClickListener with code 1, which forwards the position to clickListener.onItemClicked, so
 * clickListener must be set before the first tap.
 */
package neon.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.velradex.neonbackgroundchanger.drip.R;

import ui.SpecialItemListener;

import collage.view.CollageLayout;

public final class SpecialImageAdapter extends RecyclerView.Adapter {
    public final int itemCount;

    public final Context context;

    public final String folderName;

    public final boolean useAltLayout;

    /**
     * Chooses the base path and placeholder drawable used in onBindViewHolder().
     */
    public final boolean remoteSource;

    public SpecialItemListener clickListener;

    /**
     * The parameter order differs from FrameAdapter's (folderName, context, itemCount): here it is
     * context, itemCount, folderName, remoteSource.
     */
    public SpecialImageAdapter(Context context, int itemCount, String folderName, boolean remoteSource) {
        this.context = context;
        this.itemCount = itemCount;
        this.folderName = folderName;
        // Always true here, so special_item2 is inflated for every row.
        this.useAltLayout = true;
        this.remoteSource = remoteSource;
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

        return new ImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        // When true, the first base path and the loading placeholder are used; when false, the
        // second base path and sp_load.
        if (this.remoteSource) {
            String url =
                    CollageLayout.concat("https://cdn.example/assets/drip/", this.folderName, "/")
                            .append(position + 1)
                            .append(".jpg")
                            .toString();
            
            Glide.with(this.context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.loading)
                    .into(imageViewHolder.imageView);
        } else {
            String url =
                    CollageLayout.concat("https://cdn.example/assets/bgchanger/", this.folderName, "/")
                            .append(position + 1)
                            .append(".jpg")
                            .toString();
            
            Glide.with(this.context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.sp_load)
                    .into(imageViewHolder.imageView);
        }

        // Rebinding a recycled holder replaces its click listener, so a tap always reports the
        // position the holder was last bound to.
        imageViewHolder.imageView.setOnClickListener(new ActionClickListener(this, position, 1));
    }
}
