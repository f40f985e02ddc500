/*
 * Row holder for a folder list item that looks up its thumbnail, album name text and two
 * background layouts once at construction, so binding code reaches them through the final fields
 * without repeated findViewById calls.
 */
package gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public final class FolderViewHolder extends RecyclerView.ViewHolder
{
	public final LinearLayout folderBack;
	public final LinearLayout imageBack;
	public final ImageView thumbnail;
	public final TextView albumNameView;
	
	public FolderViewHolder( View itemView )
	{
		super( itemView );
		this.thumbnail = itemView.findViewById( R.id.imageView1 );
		this.albumNameView = itemView.findViewById( R.id.albumName );
		this.folderBack = itemView.findViewById( R.id.folder_back );
		this.imageBack = itemView.findViewById( R.id.image_back_lay );
	}
}
