/*
 * Lists the Typeface objects given to the constructor, showing each one on a label and marking the
 * selected row with a blue rectangle background. A tap creates an ActionClickListener with code 0,
 * which stores the tapped position in selectedPosition and applies that typeface to the text
 * activity's editor. It then redraws the list, so onBindViewHolder moves the highlight.
 */
package neon.ui.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import collage.view.CollageLayout;

import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import app.callbacks.TextActivityHolder;

public final class FontListAdapter extends RecyclerView.Adapter {
    public final ArrayList fonts;

    /**
     * Starts at 0, so the first font is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public TextActivityHolder listener;

    public FontListAdapter(ArrayList fonts) {
        this.fonts = fonts;
    }

    public final int h() {
        return this.fonts.size();
    }

    @Override
    public final int getItemCount() {
        return h();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                CollageLayout.inflate(
                        parent,
                        R.layout.font_item,
                        parent,
                        false);

        return new FontViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;

        // The other branch clears the background because holders are recycled and could otherwise
        // keep an earlier row's highlight.
        if (this.selectedPosition == position) {
            fontViewHolder.fontNameView.setBackgroundResource(R.drawable.rect_blue);
        } else {
            fontViewHolder.fontNameView.setBackground(null);
        }

        TextView tv = fontViewHolder.fontNameView;
        Typeface typeface = (Typeface) this.fonts.get(position);
        tv.setTypeface(typeface);
        tv.setOnClickListener(new ActionClickListener(this, position, 0));
    }
}
