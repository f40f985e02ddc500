/*
 * Holds one grid cell's view and looks up its smile image view once at construction, so later
 * access needs no repeated findViewById call.
 */
package app.smileys;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class SmileyViewHolder1
extends RecyclerView.ViewHolder {
    public final ImageView smileImage;

    public SmileyViewHolder1(View view) {
        super(view);
        this.smileImage = (ImageView)view.findViewById(R.id.smileImageView);
    }
}
