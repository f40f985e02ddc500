/*
 * Click listener whose behavior is picked by the action code given at construction: 0 runs the
 * activity's back handling, 1 asks for the two media-read permissions, and any other value opens
 * the system app-details settings screen for this package.
 */
package gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import app.compat.PermissionCompat;

public final class ActionClickListener implements View.OnClickListener
{
	public final int action;
	public final GalleryActivity activity;
	
	public ActionClickListener( final GalleryActivity activity, final int action )
	{
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		switch ( this.action )
		{
			case 0 ->
			{
				try
				{
					this.activity.onBackPressed();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
			case 1 -> PermissionCompat.requestPermissions( this.activity,
					new String[]{ "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
							"android.permission.READ_MEDIA_IMAGES" }, 33 );
			default ->
			{
				try
				{
					final Intent intent = new Intent( "android.settings.APPLICATION_DETAILS_SETTINGS" );
					final Uri uri = Uri.fromParts( "package",
							this.activity.getPackageName(), null );
					intent.setData( uri );
					// A result is requested under code 34; failures such as a missing settings
					// screen are printed, not thrown.
					this.activity.startActivityForResult( intent, 34 );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	
}
