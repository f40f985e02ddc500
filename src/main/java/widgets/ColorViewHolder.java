/*
 * Caches a color row's two views: colorImage, which receives the row's color and the tap listener,
 * and clickImage, the check that ColorAdapter shows or hides.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView clickImage;
    public final ImageView colorImage;
    public ColorViewHolder(View view) {
        super(view);
        this.colorImage=(ImageView)view.findViewById(R.id.imageView_color);
        this.clickImage=(ImageView)view.findViewById(R.id.imageView_click);
    }
}
