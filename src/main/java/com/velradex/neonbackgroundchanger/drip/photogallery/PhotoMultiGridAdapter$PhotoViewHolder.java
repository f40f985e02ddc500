package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * the ids for these fields are the ones looked up in
 * PhotoMultiGridAdapter$PhotoViewHolder_ViewBinding
 */
class PhotoMultiGridAdapter$PhotoViewHolder extends h1_2 {
    @BindView
    RelativeLayout imageLayout;
    @BindView
    ImageView ivPhoto;
    @BindView
    TextView photoCount;

    public PhotoMultiGridAdapter$PhotoViewHolder(View view) {
        super(view);
        ButterKnife.a(view, this);
    }
}
