/*
 * Finds an item's image and its border overlay once, by the ids imageview and img_border, and
 * keeps both for reuse each time the holder is bound.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class BorderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final ImageView border;
    public BorderViewHolder(View view) {
        super(view);
        this.image=(ImageView)view.findViewById(R.id.imageview);
        this.border=(ImageView)view.findViewById(R.id.img_border);

    }
}
