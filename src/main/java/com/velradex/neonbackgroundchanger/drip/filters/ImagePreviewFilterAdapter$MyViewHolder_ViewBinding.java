/*
 * Looks up the thumbnail ImageView and the filter_name TextView in the row view and assigns them
 * to the holder's fields. unbind does nothing.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velradex.neonbackgroundchanger.drip.R;

public class ImagePreviewFilterAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ImagePreviewFilterAdapter$MyViewHolder_ViewBinding(ImagePreviewFilterAdapter$MyViewHolder target, View source) {
        // Each lookup fails when its id is missing or has another type, and the quoted text names
        // the field in that error.
        target.thumbnail = (ImageView) Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'",
                ImageView.class);
        target.filterName = (TextView) Utils.findRequiredViewAsType(source, R.id.filter_name,
                "field 'filterName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
