/*
 * Serves one grid for whichever of the two fragments owns it, checking the fragment's type in
 * every callback to choose the data list, the item layout and the binding. Item data stays in the
 * fragment's lists and the adapter keeps no copy, so the fragment must notify the adapter after
 * changing them. Selection state also lives in the fragment, and binding reads it to show or hide
 * each image's mark.
 */
package app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.handlers.ClickHandler;
import app.sticker.DownloadStickerFragment;
import app.sticker.StickerData;
import neon.ui.adapters.ActionClickListener;

/**
 * Grid adapter of two fragments. For CreationsFragment it shows the saved images: a tap opens one
 * (or toggles it while selecting), a long press starts selecting. For DownloadStickerFragment it
 * shows the sticker packs that can be downloaded.
 */
public final class ContextHolder extends RecyclerView.Adapter<MediaItemHolder> {
    /**
     * Anything that is not a CreationsFragment is cast to DownloadStickerFragment, so only these
     * two types may be passed.
     */
    public final Fragment fragment;

    public ContextHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        if (fragment instanceof CreationsFragment) {
            return ((CreationsFragment) fragment).mediaList.size();
        }
        DownloadStickerFragment downloads = (DownloadStickerFragment) fragment;
        // A sticker catalogue that is not loaded yet (null category) shows an empty grid instead
        // of failing.
        return downloads.category == null ? 0 : downloads.category.size();
    }

    @Override
    public MediaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean stickerPack = fragment instanceof DownloadStickerFragment;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(stickerPack ? R.layout.sticker_pack_item : R.layout.item_creation, parent, false);
        // The flag tells the holder which of the two layouts it wraps.
        return new MediaItemHolder(view, stickerPack);
    }

    @Override
    public void onBindViewHolder(MediaItemHolder holder, int position) {
        if (fragment instanceof CreationsFragment) {
            final CreationsFragment creations = (CreationsFragment) fragment;
            final Media media = (Media) creations.mediaList.get(position);
            // The thumbnail size comes from the fragment once it has computed one; otherwise the
            // layout's own size stays.
            if (creations.thumibnailParams != null) {
                holder.card.setLayoutParams(creations.thumibnailParams);
            }
            Glide.with(holder.image.getContext()).load(Uri.parse(media.uri)).centerCrop().into(holder.image);
            // The mark follows selectedList on every bind, so a recycled holder never keeps
            // another image's mark.
            holder.selectedMark.setVisibility(creations.selectedList.contains(media) ? View.VISIBLE : View.GONE);
            // The tap handler gets the position as it was at bind time, while the long press below
            // asks the holder for its current position.
            holder.card.setOnClickListener(new ClickHandler(this, holder, position, 3));
            holder.card.setOnLongClickListener(view -> {
                // A long press starts selecting with this image; while selecting, taps toggle.
                if (!creations.selectionMode) {
                    creations.selectionMode = true;
                    creations.selectedList.add(media);
                    creations.countTextView.setText(String.valueOf(creations.selectedList.size()));
                    creations.deleteImage.setVisibility(View.VISIBLE);
                    creations.cancelImage.setVisibility(View.VISIBLE);
                    creations.countTextView.setVisibility(View.VISIBLE);
                    creations.creationsTextView.setVisibility(View.GONE);
                    // Rebinding this item makes the mark appear on the image just added.
                    notifyItemChanged(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no tap follows it, even when
                // selection is already on.
                return true;
            });
        } else {
            DownloadStickerFragment downloads = (DownloadStickerFragment) fragment;
            StickerData pack = (StickerData) downloads.category.get(position);
            if (downloads.fr != null) {
                holder.card.setLayoutParams(downloads.fr);
            }
            Glide.with(holder.image.getContext()).load(pack.path).into(holder.image);
            holder.title.setText(pack.title);
            // A pack tap goes to ActionClickListener kind 7, which gets this adapter and the
            // position.
            holder.card.setOnClickListener(new ActionClickListener(this, position, 7));
        }
    }
}
