/*
 * Holds one liked-item grid cell, looking up its image, card and three count labels once at
 * creation so binding can set them directly.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

// uygulama içi beğenilen içerik grid viewholder'ı
public final class LikedItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView likedItemImage;
    public CardView card;
    public TextView likesCount;
    public TextView commentsCount;
    public TextView viewsCount;

    public LikedItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id not in this item, leaving that field null. A view of
        // another type throws ClassCastException, which is printed, and that field and the later
        // ones stay null.
        try {
            // view'ları id ile bul
            this.likedItemImage = (ImageView) itemView.findViewById(R.id.liked_item_image);
            this.card           = (CardView) itemView.findViewById(R.id.card);
            this.likesCount     = (TextView) itemView.findViewById(R.id.likes_count);
            this.commentsCount  = (TextView) itemView.findViewById(R.id.comments_count);
            this.viewsCount     = (TextView) itemView.findViewById(R.id.views_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
