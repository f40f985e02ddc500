/*
 * Fills and clears the three view fields of a PhotoMultiGridAdapter$PhotoViewHolder. The
 * constructor looks each view up in the cell by id and type, and fails when one is missing or
 * mistyped. unbind nulls the target and the three fields, and throws if called again after the
 * bindings were cleared.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velradex.neonbackgroundchanger.drip.R;

public class PhotoMultiGridAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
    private PhotoMultiGridAdapter$PhotoViewHolder target;

    public PhotoMultiGridAdapter$PhotoViewHolder_ViewBinding(PhotoMultiGridAdapter$PhotoViewHolder photoMultiGridAdapter$PhotoViewHolder, View view) {
        this.target = photoMultiGridAdapter$PhotoViewHolder;
        // The quoted field name only labels the error raised for a missing or mistyped view.
        photoMultiGridAdapter$PhotoViewHolder.ivPhoto = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        photoMultiGridAdapter$PhotoViewHolder.photoCount = (TextView) Utils.findRequiredViewAsType(view, R.id.text_view_select_count, "field 'photoCount'", TextView.class);
        photoMultiGridAdapter$PhotoViewHolder.imageLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PhotoMultiGridAdapter$PhotoViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are nulled, so any later unbind sees null and
        // throws.
        this.target = null;
        holder.ivPhoto = null;
        holder.photoCount = null;
        holder.imageLayout = null;
    }
}
