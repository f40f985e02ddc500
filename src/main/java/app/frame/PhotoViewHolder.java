/*
 * Holds the three views of one selected-photo row, looked up once from the inflated item layout so
 * that binding does not search the view tree again.
 */
package app.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final View deleteButton;
    public final ImageView photoView;
    public final RelativeLayout selectPicLayout;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        this.photoView = itemView.findViewById(R.id.iv_photo);
        this.deleteButton = itemView.findViewById(R.id.v_del);
        this.selectPicLayout = itemView.findViewById(R.id.selectPic);
    }
}
