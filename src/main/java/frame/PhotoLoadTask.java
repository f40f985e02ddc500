/*
 * Runs the MediaStore query off the main thread and builds the groups the photo chooser lists. The
 * activity is held weakly, so a screen that is gone before the query yields an empty list, and one
 * gone before delivery gets no callback. Folder groups are kept in a LinkedHashMap keyed by bucket
 * id, so they come out in the order their newest image was met. The groups reach the listener's
 * onItemsChanged on the main thread.
 */
package frame;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.frame.IndexedLabel;
import app.frame.ItemGroup;
import app.frame.SelectionListener;

/**
 * Reads the device's images from MediaStore, newest first, and hands the listener one ItemGroup
 * with every image followed by one ItemGroup per folder. Each image is one IndexedLabel (media id,
 * file path) shared by the all-images group and its folder group. GIFs are left out unless the
 * arguments carry SHOW_GIF = true.
 */
public final class PhotoLoadTask extends AsyncTask<String, Void, ArrayList<ItemGroup>> {
    public final WeakReference<Fragment> fragmentRef;
    public final WeakReference<Activity> activityRef;
    public final Bundle arguments;
    public final SelectionListener listener;

    public PhotoLoadTask(Fragment fragment, Activity activity, Bundle arguments, SelectionListener listener) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.activityRef = new WeakReference<>(activity);
        this.arguments = arguments;
        this.listener = listener;
    }

    @Override
    protected ArrayList<ItemGroup> doInBackground(String... params) {
        ArrayList<ItemGroup> groups = new ArrayList<>();
        // With the activity already collected, the result is an empty list without even the "ALL"
        // group.
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return groups;
        }
        // Missing arguments count as SHOW_GIF false, so GIFs are dropped.
        boolean showGif = this.arguments != null && this.arguments.getBoolean("SHOW_GIF", false);
        ItemGroup all = new ItemGroup();
        all.title = "ALL";
        all.key = activity.getString(R.string.all_images);
        groups.add(all);
        LinkedHashMap<String, ItemGroup> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 path, 2 bucket id, 3 bucket
                // name, 4 MIME type.
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                String bucketName = cursor.getString(3);
                String mimeType = cursor.getString(4);
                // Rows with no path, or whose file no longer exists on disk, are skipped before
                // they reach any group.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                if (!showGif && "image/gif".equals(mimeType)) {
                    continue;
                }
                IndexedLabel photo = new IndexedLabel(id, path);
                if (all.subtitle == null) {
                    all.subtitle = path;
                }
                all.items.add(photo);
                // Images with a null bucket id all fall into one shared folder group.
                String folderKey = bucketId != null ? bucketId : "";
                ItemGroup folder = folders.get(folderKey);
                if (folder == null) {
                    folder = new ItemGroup();
                    folder.title = folderKey;
                    // Without a bucket name, the folder is labelled with the name of the image
                    // file's parent directory.
                    folder.key = bucketName != null ? bucketName : new File(path).getParentFile().getName();
                    folder.subtitle = path;
                    // Folders are numbered from 1 in first-seen order; for example, the third new
                    // bucket met gets order 3.
                    folder.order = folders.size() + 1;
                    folders.put(folderKey, folder);
                }
                folder.items.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the loop ends normally or by an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        groups.addAll(folders.values());
        return groups;
    }

    @Override
    protected void onPostExecute(ArrayList<ItemGroup> groups) {
        // Delivery is skipped when there is no listener or the activity has been collected
        // meanwhile.
        if (this.listener != null && this.activityRef.get() != null) {
            this.listener.onItemsChanged(groups);
        }
    }
}
