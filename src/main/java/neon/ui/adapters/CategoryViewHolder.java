/*
 * Row holder for a category list; it looks up the categoryText label once at creation, so binding
 * code can set text without searching the view again.
 */
package neon.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryText;

    public CategoryViewHolder(View view) {
        super(view);
        this.categoryText = view.findViewById(R.id.categoryText);
    }
}
