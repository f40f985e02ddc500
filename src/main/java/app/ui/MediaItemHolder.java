package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * One cell of ContextHolder: a saved image of the Creations grid (image, selection mark) or a
 * sticker pack of the download tab (card, thumbnail, title).
 */
public final class MediaItemHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageView image;
    public final View selectedMark;
    public final TextView title;

    public MediaItemHolder(View itemView, boolean stickerPack) {
        super(itemView);
        if (stickerPack) {
            card = itemView.findViewById(R.id.grid_relative);
            image = itemView.findViewById(R.id.pack_image);
            title = itemView.findViewById(R.id.pack_title);
            selectedMark = null;
        } else {
            card = itemView.findViewById(R.id.creation_card);
            image = itemView.findViewById(R.id.creation_image);
            selectedMark = itemView.findViewById(R.id.creation_selected);
            title = null;
        }
    }
}
