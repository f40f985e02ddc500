/*
 * Looks up an item's caption, preview image and border overlay once, by the ids textview,
 * imageview and img_border, and keeps them in final fields for reuse on every bind.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class SizeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView border;
    public final ImageView preview;
    public final TextView label;

    public SizeViewHolder(View view) {
        super(view);
        this.label=(TextView)view.findViewById(R.id.textview);
        this.preview=(ImageView)view.findViewById(R.id.imageview);
        this.border=(ImageView)view.findViewById(R.id.img_border);
    }
}
