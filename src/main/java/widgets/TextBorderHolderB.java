/*
 * View holder that finds its label text, thumbnail image and border image by id when it is
 * created, so each bind can reuse those views directly.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextBorderHolderB extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumbnail,border;

    public TextBorderHolderB(View v) {
        super(v);
        label = (TextView) v.findViewById(R.id.textview);
        thumbnail = (ImageView) v.findViewById(R.id.imageview);
        border=(ImageView)v.findViewById(R.id.img_border);
    }
}
