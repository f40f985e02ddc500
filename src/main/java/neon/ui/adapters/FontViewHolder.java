/*
 * Row holder for FontListAdapter that caches the textFont label showing each typeface and carrying
 * its highlight and click listener.
 */
package neon.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final TextView fontNameView;

    public FontViewHolder(View view) {
        super(view);
        this.fontNameView = view.findViewById(R.id.textFont);
    }
}
