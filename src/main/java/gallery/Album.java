/*
 * Plain holder for one image folder: cover URI, bucket id and display name.
 */
package gallery;

import android.net.Uri;

public final class Album
{
	public Uri coverUri;
	public String bucketId;
	public String name;
}
