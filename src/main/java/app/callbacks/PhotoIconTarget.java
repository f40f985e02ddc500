/*
 * Glide target that, once an icon drawable has loaded, puts it at the start of one counter
 * TextView in a photo row and writes that counter's value from the PhotoData. The two-argument
 * Glide callback forwards to the one-argument onResourceReady. That overload uses likesCount for
 * kinds 0 and 1, commentsCount for kind 2 and viewsCount for every other kind.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

// Puts a loaded icon next to one of the photo's counters; kind picks the counter.
public final class PhotoIconTarget extends CustomTarget<Drawable> {
    public final LikedItemViewHolder views;
    public final PhotoData photo;
    public final int kind;

    public PhotoIconTarget(LikedItemViewHolder views, PhotoData data, int kind) {
        this.kind = kind;
        this.views = views;
        this.photo = data;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Every kind forwards the same drawable unchanged, so the counter is chosen only in the
        // overload below.
        switch (kind) {
            case 0:
                onResourceReady((Drawable) resource);
                return;
            case 1:
                onResourceReady((Drawable) resource);
                return;
            case 2:
                onResourceReady((Drawable) resource);
                return;
            default:
                onResourceReady((Drawable) resource);
                return;
        }
    }

    /**
     * Left empty, so a cleared load leaves the counter's icon and text as they were.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    /**
     * Can also be called directly with a drawable, bypassing Glide's transition argument.
     */
    public final void onResourceReady(Drawable resource) {
        switch (kind) {
            case 0: {
                // The drawable goes in the left slot at its intrinsic size, and the top, right and
                // bottom slots are set to null.
                views.likesCount.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                // The text is set in the same callback as the icon, so the counter shows no value
                // from this target until the icon loads.
                views.likesCount.setText(photo.likes());
                return;
            }
            case 1: {
                views.likesCount.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                views.likesCount.setText(photo.likes());
                return;
            }
            case 2: {
                views.commentsCount.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                views.commentsCount.setText(photo.comments());
                return;
            }
            default: {
                // Every kind other than 0, 1 and 2, including negative values, ends up on the
                // views counter.
                views.viewsCount.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                views.viewsCount.setText(photo.views());
                return;
            }
        }
    }
}
