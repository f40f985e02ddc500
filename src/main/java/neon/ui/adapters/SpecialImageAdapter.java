package neon.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.velradex.neonbackgroundchanger.drip.R;

import ui.SpecialItemListener;

import helpers.CollageLayout;

/**
 * Shows itemCount images loaded by URL from a folder named folderName.
 */
public final class SpecialImageAdapter extends h0_2 {
    public final int itemCount;

    public final Context context;

    public final String folderName;

    public final boolean useAltLayout;

    /**
     * Chooses the base path and placeholder drawable used in p().
     */
    public final boolean remoteSource;

    public SpecialItemListener clickListener;

    public SpecialImageAdapter(Context context, int itemCount, String folderName, boolean remoteSource) {
        this.context = context;
        this.itemCount = itemCount;
        this.folderName = folderName;
        this.useAltLayout = true;
        this.remoteSource = remoteSource;
    }

    @Override
    public final int h() {
        return this.itemCount;
    }

    @Override
    public final h1_2 q(RecyclerView parent) {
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
    public final void p(h1_2 holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        if (this.remoteSource) {
            String url =
                    CollageLayout.concat("https://cdn.example/assets/drip/", this.folderName, "/")
                            .append(position + 1)
                            .append(".jpg")
                            .toString();
            
            ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(this.context)
                    .l(url)
                    .H()
                    .placeholder(R.drawable.loading))
                    .D(imageViewHolder.imageView);
        } else {
            String url =
                    CollageLayout.concat("https://cdn.example/assets/bgchanger/", this.folderName, "/")
                            .append(position + 1)
                            .append(".jpg")
                            .toString();
            
            ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(this.context)
                    .l(url)
                    .H()
                    .placeholder(R.drawable.sp_load))
                    .D(imageViewHolder.imageView);
        }

        // clickListener must be set before a click, because actionId 1 calls onItemClicked on it
        // directly.
        imageViewHolder.imageView.setOnClickListener(new ActionClickListener(this, position, 1));
    }
}
