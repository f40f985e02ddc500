/*
 * RecyclerView view holder that resolves a text label, a thumbnail image and a border image from
 * the item layout once, at construction, for the adapter to fill during binding.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextBorderHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumbnail,border;

    public TextBorderHolder(View v) {
        super(v);
        label = (TextView) v.findViewById(R.id.textview);
        thumbnail = (ImageView) v.findViewById(R.id.imageview);
        border=(ImageView)v.findViewById(R.id.img_border);
    }
}
