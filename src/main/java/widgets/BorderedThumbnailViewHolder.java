/*
 * Keeps the text label, image and overlay image views of one grid cell, each looked up once by id
 * when the holder is built.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class BorderedThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final ImageView imageView;
    public final ImageView borderView;

    /**
     * A missing id makes findViewById return null, so that field stays null.
     */
    public BorderedThumbnailViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.textview);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        borderView = (ImageView) view.findViewById(R.id.img_border);
    }
}
