/*
 * Plain holder for one row's thumbnail image and label text views.
 */
package app.handlers;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView thumbnail;
    public TextView label;
}
