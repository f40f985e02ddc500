package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.velradex.neonbackgroundchanger.drip.R;

public final class SizeViewHolder extends h1_2 {
    public final ImageView border;
    public final ImageView preview;
    public final TextView label;

    /**
     * Uses the same three ids as ThumbnailViewHolder; each must exist in the item layout, or its
     * field stays null.
     */
    public SizeViewHolder(View view) {
        super(view);
        this.label=(TextView)view.findViewById(R.id.textview);
        this.preview=(ImageView)view.findViewById(R.id.imageview);
        this.border=(ImageView)view.findViewById(R.id.img_border);
    }
}
