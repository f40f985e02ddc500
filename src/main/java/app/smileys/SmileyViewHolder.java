/*
 * Holds the smileImageView from the smileysitem layout for category-0 rows; SmileyAdapter sizes,
 * loads and wires it on each bind.
 */
package app.smileys;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class SmileyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView smileImage;
    public SmileyViewHolder(View view) {
        super(view);
        this.smileImage = (ImageView) view.findViewById(R.id.smileImageView);
    }
}
