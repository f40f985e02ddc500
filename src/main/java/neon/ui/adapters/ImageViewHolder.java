/*
 * Row holder for SpecialImageAdapter that caches the imageView Glide loads each picture into.
 */
package neon.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.imageView);
    }
}
