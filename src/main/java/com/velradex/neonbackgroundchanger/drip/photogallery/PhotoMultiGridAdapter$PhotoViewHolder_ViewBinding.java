package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ViewFinder;

import butterknife.Unbinder;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * assigns the holder's package-private fields directly, so it must stay in the holder's package;
 * the item layout needs iv_photo, text_view_select_count and image_layout
 */
public class PhotoMultiGridAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
    public PhotoMultiGridAdapter$PhotoViewHolder_ViewBinding(PhotoMultiGridAdapter$PhotoViewHolder photoMultiGridAdapter$PhotoViewHolder, View view) {
        photoMultiGridAdapter$PhotoViewHolder.ivPhoto = (ImageView) ViewFinder.findRequiredView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        photoMultiGridAdapter$PhotoViewHolder.photoCount = (TextView) ViewFinder.findRequiredView(view, R.id.text_view_select_count, "field 'photoCount'", TextView.class);
        photoMultiGridAdapter$PhotoViewHolder.imageLayout = (RelativeLayout) ViewFinder.findRequiredView(view, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    }
}
