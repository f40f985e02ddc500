package widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.h1_2;

import com.velradex.neonbackgroundchanger.drip.R;

public final class BorderViewHolder extends h1_2 {
    public final ImageView image;
    public final ImageView border;
    /**
     * Both ids must exist in the inflated layout, or the matching field stays null.
     */
    public BorderViewHolder(View view) {
        super(view);
        this.image=(ImageView)view.findViewById(R.id.imageview);
        this.border=(ImageView)view.findViewById(R.id.img_border);

    }
}
