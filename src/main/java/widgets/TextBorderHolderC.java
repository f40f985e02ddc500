/*
 * RecyclerView holder that caches three views from the row layout: a label, a thumbnail and a
 * border image, each found once by id in the constructor.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextBorderHolderC extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumbnail,border;

    public TextBorderHolderC(View v) {
        super(v);
        label = (TextView) v.findViewById(R.id.textview);
        thumbnail = (ImageView) v.findViewById(R.id.imageview);
        border=(ImageView)v.findViewById(R.id.img_border);
    }
}
