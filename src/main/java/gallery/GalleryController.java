/*
 * Fills the folder and image grids of a gallery screen from MediaStore images. The constructor
 * starts a one-item RxJava chain that runs MultiCallback on the io scheduler and hands its result
 * to ChooserTask on the main thread. loadAlbums queries every external image newest first and
 * keeps one Album per distinct folder name, recording where the current bucket sits. showImages
 * loads one bucket's images into a three-column staggered grid, restoring the saved scroll state,
 * or shows the empty text when none are found.
 */
package gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.callbacks.MultiCallback;
import app.callbacks.ChooserTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class GalleryController
{
	public final ConstraintLayout root;
	public final RecyclerView folderList;
	public final TextView emptyView;
	public final RecyclerView imageList;
	public ArrayList albums;
	public ArrayList images;
	public GalleryResultCallback listener;
	public int selectedIndex = -1;
	public Parcelable imageState;
	public Parcelable folderState;
	public String bucketId;
	public int folderPosition;
	public CompositeDisposable disposables = new CompositeDisposable();
	public boolean loading;
	
	public GalleryController(ConstraintLayout root, Parcelable imageState, Parcelable folderState, int folderPosition,
			String s)
	{
		this.root = root;
		this.bucketId = s;
		this.folderList = root.findViewById( R.id.folders_recycler_view );
		this.emptyView = root.findViewById( R.id.textview_no_gallery_image );
		this.imageList = root.findViewById( R.id.gridGallery );
		this.imageState = imageState;
		this.folderState = folderState;
		this.folderPosition = folderPosition;
		// Keeping the observer in disposables lets a single dispose call cancel the chain started
		// here.
		try
		{
			final Observable<Object> task = Observable.<Object>just( "" ).map( new MultiCallback(this, 8) )
					.subscribeOn( Schedulers.io() )
					.observeOn( AndroidSchedulers.mainThread() );
			final ChooserTask observer = new ChooserTask(this, 1);
			task.subscribe( observer );
			this.disposables.add( observer );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	
	public final ArrayList loadAlbums()
	{
		ArrayList albums = new ArrayList();
		Cursor cursor = null;
		try
		{
			this.loading = true;
			final ContentResolver contentResolver = this.root.getContext().getContentResolver();
			// Sorting by datetaken descending makes the first row met for each folder its newest
			// image, which becomes that folder's cover.
			cursor = contentResolver.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{ MediaStore.Images.Media._ID, "bucket_display_name", "bucket_id" },
					null, null, "datetaken DESC " );
			final HashSet hashSet = new HashSet();

			// make a list of albums
			for ( int i = 0; i < cursor.getCount(); ++i )
			{
				final Album album = new Album();
				cursor.moveToPosition( i );
				final int displayNameIndex = cursor.getColumnIndex( "bucket_display_name" );
				final int bucketIdIndex = cursor.getColumnIndex( "bucket_id" );
				album.name = cursor.getString( displayNameIndex );

				final int columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Images.Media._ID );
				final long l = cursor.getInt( columnIndex );
				album.coverUri = ContentUris.withAppendedId( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, l );
				album.bucketId = cursor.getString( bucketIdIndex );
				// Folders are deduplicated by display name, so buckets sharing a name count as the
				// first one met. folderPosition is an index into the result list, not a cursor
				// row: if the matching folder is the third distinct name, it becomes 2.
				if ( hashSet.add( album.name ) )
				{
					if ( album.bucketId.equals( this.bucketId ) )
					{
						this.folderPosition = albums.size();
					}
					albums.add( album );
				}
			}
			if ( !cursor.isClosed() )
			{
				cursor.close();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			// On failure the folders gathered so far are still returned, after the cursor is
			// closed.
			if ( cursor != null && !cursor.isClosed() )
			{
				cursor.close();
			}
		}

		return albums;
	}
	
	public final void showImages(String toString)
	{
		final ConstraintLayout view = this.root;
		final TextView textView = this.emptyView;
		final RecyclerView recyclerView = this.imageList;
		try
		{
			this.bucketId = toString;
			try
			{
				Cursor cursor = null;
				// With no bucket id no query runs, images stays empty and the empty-state text is
				// shown.
				if ( this.bucketId != null )
				{
					cursor = view.getContext().getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
									MediaStore.Images.Media._ID}, "bucket_id=?", new String[]{this.bucketId},
							"datetaken DESC"
					);
				}
				this.images = new ArrayList();
				if ( cursor != null )
				{
					for ( int i = 0; i < cursor.getCount(); ++i )
					{
						cursor.moveToPosition( i );
						int columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Images.Media._ID );
						long l = cursor.getLong( columnIndex );
						this.images.add( ContentUris.withAppendedId(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, l ) );
					}
					cursor.close();
				}

				textView.setVisibility( View.GONE );
				recyclerView.setVisibility( View.VISIBLE );
				final StaggeredGridLayoutManager staggeredGridLayoutManager =
						new StaggeredGridLayoutManager( 3, StaggeredGridLayoutManager.VERTICAL );
				recyclerView.setLayoutManager( staggeredGridLayoutManager );
				// The saved imageState is applied to the new layout manager before the adapter is
				// attached.
				if ( this.imageState != null )
				{
					// The layout manager holds the restored position until its first layout with
					// the new items.
					Objects.requireNonNull( recyclerView.getLayoutManager() ).onRestoreInstanceState( this.imageState );
				}
				recyclerView.setAdapter( new GalleryAdapter(this, view.getContext(), this.images) );
				// Change animations are turned off so an item change redraws in place instead of
				// animating.
				if ( recyclerView.getItemAnimator() != null )
				{
					( ( SimpleItemAnimator ) recyclerView.getItemAnimator() ).setSupportsChangeAnimations( false );
				}

				// An empty list hides the grid with INVISIBLE, which keeps its space in the
				// layout, and shows the no-images text.
				if ( this.images != null && this.images.size() > 0 ) return;

				textView.setVisibility( View.VISIBLE );
				recyclerView.setVisibility( View.INVISIBLE );
				return;
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		catch ( Exception e1 )
		{
			e1.printStackTrace();
		}
	}
	
	
}
