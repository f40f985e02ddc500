/*
 * Caches a ratio row's four views: the shape image, the badge symbol, the caption, and the
 * RelativeLayout around the shape. RatioAdapter replaces that layout's params on each bind to
 * match the shape drawable's intrinsic size.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class RatioItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final ImageView symbol;
    public final RelativeLayout imageLayout;
    public final TextView ratioText;

    public RatioItemViewHolder(View view) {
        super(view);
        this.ratioText = (TextView) view.findViewById(R.id.textview_ratio);
        this.image = (ImageView) view.findViewById(R.id.imageView);
        this.symbol = (ImageView) view.findViewById(R.id.imageView_symbol);
        this.imageLayout = (RelativeLayout) view.findViewById(R.id.relative_lyt_image);
    }
}
