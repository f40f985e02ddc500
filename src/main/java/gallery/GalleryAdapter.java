/*
 * Grid adapter that shows one image per URI from the list it is given, loading each into its
 * holder's thumbnail with Glide using a center crop. Item size is computed once from the screen
 * metrics and read by GalleryViewHolder when it fixes each item view's layout parameters.
 * getItemCount goes through h, which returns the list size.
 */
package gallery;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import app.callbacks.MultiClickListener;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	
	public final int itemWidth;
	public final int itemHeight;
	public final Context context;
	public final ArrayList uris;
	
	public final GalleryController owner;
	
	public GalleryAdapter( GalleryController owner, Context context, ArrayList uris )
	{
		this.owner = owner;
		this.context = context;
		this.uris = uris;

		// On a 1080 x 1920 screen items come out 385 px wide (1080 / 2.8 = 385.7, truncated) and
		// 384 px tall.
		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		final int screenWidthPixels = displayMetrics.widthPixels;
		final int screenHeightPixels = displayMetrics.heightPixels;

		// width of items in grid: screen width divided by 2.8
		itemWidth = ( int ) ( screenWidthPixels / 2.8 );

		//height of items in grid
		itemHeight = screenHeightPixels / 5;
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup recyclerView, int viewType )
	{
		final View view = LayoutInflater.from( this.context ).inflate(
				R.layout.item_folder_content,
				recyclerView, false
		);
		return new GalleryViewHolder( this, view );
	}
	
	@Override
	public final void onBindViewHolder( RecyclerView.ViewHolder holder, int i )
	{
		final GalleryViewHolder viewHolder = ( GalleryViewHolder ) holder;
		try
		{
			// The position comes from the holder rather than the argument i; if the lookup or load
			// throws, the exception is printed and the holder is left without a new image or
			// listener.
			final Uri uri = ( Uri ) this.uris.get( viewHolder.getBindingAdapterPosition() );
			Glide.with( this.context )
					.load( uri )
					.centerCrop()
					.into( viewHolder.thumbnail );
			viewHolder.cardView.setOnClickListener(new MultiClickListener( 8, this, viewHolder ));
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final int getItemCount()
	{
		return h();
	}
	
	public final int h()
	{
		return this.uris.size();
	}
}
