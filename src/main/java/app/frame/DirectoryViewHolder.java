/*
 * Holds the views of one folder row in a RecyclerView list: a cover image, the folder name, a
 * photo count and the row's container layout.
 */
package app.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class DirectoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView photoCount;
    public final ConstraintLayout directoryLayout;

    /**
     * The child views are looked up once, when the holder is created, so binding the row again
     * later does not repeat the findViewById calls.
     */
    public DirectoryViewHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_dir_cover);
        nameText = (TextView) itemView.findViewById(R.id.tv_dir_name);
        photoCount = (TextView) itemView.findViewById(R.id.no_of_photos);
        directoryLayout = (ConstraintLayout) itemView.findViewById(R.id.neon_image_directory_layout);
    }
}
