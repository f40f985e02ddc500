/*
 * RecyclerView view holder whose constructor looks up a text label, a thumbnail image and a border
 * image, so binding avoids repeated findViewById calls.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextBorderHolderE extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumbnail,border;

    public TextBorderHolderE(View v) {
        super(v);
        label = (TextView) v.findViewById(R.id.textview);
        thumbnail = (ImageView) v.findViewById(R.id.imageview);
        border=(ImageView)v.findViewById(R.id.img_border);
    }
}
