/*
 * Keeps one cell's text label, image and overlay image views, looked up once by id so each later
 * bind reuses them.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class TextImageViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public final ImageView imageView;
    public final ImageView borderView;

    public TextImageViewHolder(View view) {
        super(view);

        // If the inflated layout lacks an id, the matching field is null.
        textView = (TextView) view.findViewById(R.id.textview);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        borderView = (ImageView) view.findViewById(R.id.img_border);

    }
}
