/*
 * Grid cell holder that keeps the thumbnail and card views and, at construction, gives the item
 * view RelativeLayout parameters of the adapter's itemWidth by itemHeight, so every cell gets the
 * same size.
 */
package gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class GalleryViewHolder extends RecyclerView.ViewHolder
{
	public final ImageView thumbnail;
	public final CardView cardView;
	
	public GalleryViewHolder( GalleryAdapter galleryAdapter, View view )
	{
		super( view );
		this.thumbnail = view.findViewById( R.id.imageView1 );
		this.cardView = view.findViewById( R.id.grid_relative );
		
		view.setLayoutParams( new RelativeLayout.LayoutParams(
				galleryAdapter.itemWidth,
				galleryAdapter.itemHeight
		)
		);
		
	}
	
	
}
