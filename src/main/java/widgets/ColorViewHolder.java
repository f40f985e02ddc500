package widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.h1_2;

import com.velradex.neonbackgroundchanger.drip.R;

public final class ColorViewHolder extends h1_2 {
    public final ImageView clickImage;
    public final ImageView colorImage;
    /**
     * clickImage is the selection mark that ColorAdapter shows or hides; colorImage takes the
     * swatch color and the clicks.
     */
    public ColorViewHolder(View view) {
        super(view);
        this.colorImage=(ImageView)view.findViewById(R.id.imageView_color);
        this.clickImage=(ImageView)view.findViewById(R.id.imageView_click);
    }
}
