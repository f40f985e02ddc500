/*
 * RecyclerView view holder that looks up an image, a text label and a color view in the row layout
 * once, at construction, so binding code can reach them without repeated findViewById calls.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class ColorSwatchHolder
        extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView label;
    public final View colorView;

    public ColorSwatchHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.imageview);
        this.label = (TextView) view.findViewById(R.id.textview);
        this.colorView = view.findViewById(R.id.view_color);
    }
}
