/*
 * Holds the thumbnail image and filter label of one row. ButterKnife binds both fields from the
 * row view in the constructor.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velradex.neonbackgroundchanger.drip.R;

public class ImagePreviewFilterAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.filter_name)
    TextView filterName;

    public ImagePreviewFilterAdapter$MyViewHolder(View view) {
        super(view);
        // Binding in the constructor means both fields are set before the adapter's
        // onBindViewHolder reads them.
        ButterKnife.bind(this, view);
    }
}
