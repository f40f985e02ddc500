/*
 * Caches a background row's icon, its caption and clickedImage. clickedImage is the view whose
 * background BackgroundAdapter swaps between a border drawable and trans to mark the stored
 * selection.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundImage;
    public final ImageView clickedImage;
    public final TextView backgroundText;
    public BackgroundViewHolder(View view) {
        super(view);
        this.backgroundText=(TextView)view.findViewById(R.id.textView_background);
        this.backgroundImage=(ImageView)view.findViewById(R.id.imageView_background);
        this.clickedImage = (ImageView)view.findViewById(R.id.imageView_clickd);
        RelativeLayout recyclerView = (RelativeLayout)view.findViewById(R.id.image_lyt);

    }
}
