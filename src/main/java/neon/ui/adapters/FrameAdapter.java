package neon.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Shows itemCount frame thumbnails from folderName. Clicks reach clickListener through
 * ActionClickListener with actionId 2.
 */
public final class FrameAdapter extends h0_2 {
    public final int itemCount;

    public final Context context;

    public final String folderName;

    public final boolean useAltLayout;

    public FrameClickListener clickListener;

    /**
     * folderName comes first here, unlike the argument order of SpecialImageAdapter.
     */
    public FrameAdapter(String folderName, Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
        this.folderName = folderName;
        this.useAltLayout = true;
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

        return new ThumbnailViewHolder(view);
    }

    @Override
    public final void p(h1_2 holder, int position) {
        ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
        // Files are numbered from 1, so position 0 loads 1.jpg.
        String url =
                new StringBuilder()
                        .append("https://cdn.example/assets/frames/")
                        .append(this.folderName)
                        .append("/")
                        .append(position + 1)
                        .append(".jpg")
                        .toString();

        ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(this.context)
                .l(url)
                .H()
                .placeholder(R.drawable.loading))
                .D(thumbHolder.imageView);

        // ActionClickListener casts clickListener to PhotoFrameCallback. A listener that does not
        // implement it throws ClassCastException on click.
        thumbHolder.imageView.setOnClickListener(
                new ActionClickListener(this, position, 2));
    }
}
