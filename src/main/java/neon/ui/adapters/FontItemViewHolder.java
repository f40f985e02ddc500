/*
 * Row holder for the font picker that finds the touch area, the font-name label and the selection
 * indicator once at creation. FontPickerAdapter then binds the typeface, click listener and radio
 * image onto these three views.
 */
package neon.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class FontItemViewHolder extends RecyclerView.ViewHolder {
    public final View touchArea;

    public final TextView fontNameView;

    public final ImageView selectedIndicator;

    public FontItemViewHolder(View view) {
        super(view);
        
        this.touchArea = view.findViewById(R.id.font_touch);
        this.fontNameView = view.findViewById(R.id.tv_font);
        this.selectedIndicator = view.findViewById(R.id.font_selected_image_view);
    }
}
