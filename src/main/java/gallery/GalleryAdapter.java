package gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;

import app.callbacks.MultiClickListener;

/**
 * Grid adapter over the image Uris. It holds the list it is given, so changes to that list change
 * what is shown.
 */
public final class GalleryAdapter extends h0_2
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

		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		final int screenWidthPixels = displayMetrics.widthPixels;
		final int screenHeightPixels = displayMetrics.heightPixels;

		// width of items in grid: screen width divided by 2.8
		itemWidth = ( int ) ( screenWidthPixels / 2.8 );

		//height of items in grid
		itemHeight = screenHeightPixels / 5;
	}
	
	@Override
	public final h1_2 q( RecyclerView recyclerView )
	{
		final View view = LayoutInflater.from( this.context ).inflate(
				R.layout.item_folder_content,
				recyclerView, false
		);
		return new GalleryViewHolder( this, view );
	}
	
	@Override
	public final void p( h1_2 holder, int i )
	{
		final GalleryViewHolder viewHolder = ( GalleryViewHolder ) holder;
		// A failed image load or bind is only logged, and the cell keeps its previous content.
		try
		{
			final RequestManager requestManager = Glide.with( this.context );
			final Uri uri = ( Uri ) this.uris.get( viewHolder.c() );
			final Context requestContext = requestManager.context;
			final Glide glide = requestManager.glide;
			( ( RequestBuilder ) new RequestBuilder( glide, requestManager, Drawable.class, requestContext )
					.load( uri )
					.b() )
					.into( viewHolder.thumbnail );
			// A new listener is attached on every bind, so it always refers to this holder.
			viewHolder.cardView.setOnClickListener(new MultiClickListener( 8, this, viewHolder ));
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final int h()
	{
		return this.uris.size();
	}
}
