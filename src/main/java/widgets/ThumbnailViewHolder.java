/*
 * Keeps a thumbnail item's caption, preview image and border overlay, found by the ids textview,
 * imageview and img_border when the holder is created. Binding code can then reach them directly
 * instead of searching the layout each time.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView border;
    public final ImageView preview;
    public final TextView label;

    public ThumbnailViewHolder(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.textview);
        this.preview = (ImageView) view.findViewById(R.id.imageview);
        this.border = (ImageView) view.findViewById(R.id.img_border);
    }
}
