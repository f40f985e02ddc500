/*
 * Holds the views of one Favorites row, looked up once from the like_fav_item layout so
 * PhotoAdapter's binding code and the click listeners reach them as fields.
 */
package app.likes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

// ViewHolder for a row in the Favorites list.
public final class FavoritesViewHolder extends RecyclerView.ViewHolder {
    public final ImageView itemImage;
    public final ImageView makeFavView;
    public final TextView likesCountView;
    public final TextView commentsCountView;
    public final TextView viewsCountView;
    public final CardView card;

    // constructor
    public FavoritesViewHolder(View v) {
        super(v);
        // These ids must exist in like_fav_item, which both row types inflate; a missing id leaves
        // that field null.
        itemImage = v.findViewById(R.id.liked_item_image);
        makeFavView = v.findViewById(R.id.makefav);
        likesCountView = v.findViewById(R.id.likes_count);
        commentsCountView = v.findViewById(R.id.comments_count);
        viewsCountView = v.findViewById(R.id.views_count);
        card = v.findViewById(R.id.card);
    }
}
