/*
 * Keeps the one image view of an inflated cell so an adapter can bind images without searching the
 * layout each time.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public ImageViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }
}
