/*
 * Holds the label, thumbnail and border views of one list row, found by id when the holder is
 * created and kept for every later bind.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextBorderHolderD extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumbnail,border;

    public TextBorderHolderD(View v) {
        super(v);
        label = (TextView) v.findViewById(R.id.textview);
        thumbnail = (ImageView) v.findViewById(R.id.imageview);
        border=(ImageView)v.findViewById(R.id.img_border);
    }
}
