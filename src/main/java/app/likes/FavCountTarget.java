/*
 * Receives an icon loaded by Glide and draws it beside one of a Favorites row's count texts,
 * setting that count at the same time. PhotoAdapter creates three of these per bound row, with
 * modes 0, 1 and 2.
 */
package app.likes;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// Dispatched on mode to one of three icon targets (unlike/comment/retweet) that share this draw-icon-count pattern.
public final class FavCountTarget extends CustomTarget<Drawable> {
    public final int mode;
    public final FavoritesViewHolder holder;
    public final PhotoData photo;

    public FavCountTarget(FavoritesViewHolder holder, PhotoData photo, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        applyDrawable(resource);
    }

    /**
     * Does nothing, so the last icon stays on the TextView after Glide clears this target.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    /**
     * Mode 0 picks the likes view and count, 1 the comments pair, and any other value the views
     * pair. For example, mode 2 puts the icon left of viewsCountView showing photo.views(). The
     * text is set only once the icon has loaded.
     */
    public final void applyDrawable(Drawable drawable) {
        TextView target;
        String count;
        if (mode != 0) {
            if (mode != 1) {
                target = holder.viewsCountView;
                count = photo.views();
            } else {
                target = holder.commentsCountView;
                count = photo.comments();
            }
        } else {
            target = holder.likesCountView;
            count = photo.likes();
        }
        target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        target.setText(count);
    }
}
