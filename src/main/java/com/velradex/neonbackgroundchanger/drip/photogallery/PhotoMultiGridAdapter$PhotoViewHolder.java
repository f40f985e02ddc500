/*
 * Holds the three views of one photo grid cell: its container, image and pick-count text.
 * ButterKnife fills them from the cell view when the holder is built, and the paired _ViewBinding
 * class does the lookups.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velradex.neonbackgroundchanger.drip.R;

class PhotoMultiGridAdapter$PhotoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.text_view_select_count)
    TextView photoCount;

    public PhotoMultiGridAdapter$PhotoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
