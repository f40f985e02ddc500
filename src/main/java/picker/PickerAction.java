/*
 * Fills the picker's lists on the shared activity. Kind 0 rebuilds activity.albums from MediaStore
 * image rows, one PhotoItem per parent folder. Any other kind rebuilds activity.photos from the
 * files directly inside activity.albumPath. Each step clears its list first and writes the
 * activity's list in place, so the lists are the real output and the returned empty string carries
 * nothing. onGranted ignores kind and asks the activity to load albums.
 */
package picker;

import android.database.Cursor;
import android.provider.MediaStore;

import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;

import java.io.File;
import java.util.LinkedHashMap;

import app.permission.PermissionRequestCallback;
import io.reactivex.rxjava3.functions.Function;
import model.PhotoItem;

/**
 * PickImageActivity's work steps. As a mapper (run off the main thread): kind 0 collects the
 * albums (folders holding images, newest image first), kind 1 the photos of the album at
 * albumPath. As a permission callback: kind 3 loads the albums once storage access is granted.
 */
public final class PickerAction implements Function<Object, Object>, PermissionRequestCallback {
    public final PickImageActivity activity;
    public final int kind;

    public PickerAction(PickImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        PickImageActivity activity = this.activity;
        try {
            switch (kind) {
                case 0: {
                    // Cleared first so a reload replaces rather than appends. Because folders are
                    // copied in only at the end, a failure part-way leaves the list empty.
                    activity.albums.clear();
                    // Keyed by absolute folder path. Insertion order is kept, so albums come out
                    // in the order their folder first appears in the rows.
                    LinkedHashMap<String, PhotoItem> folders = new LinkedHashMap<>();
                    String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
                    Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(0);
                                File folder = path == null ? null : new File(path).getParentFile();
                                // Skips rows with no path or no parent folder, and every later row
                                // of a folder already seen.
                                if (folder == null || folders.containsKey(folder.getAbsolutePath())) {
                                    continue;
                                }
                                PhotoItem album = new PhotoItem(folder.getName(), folder.getAbsolutePath(), path);
                                // The count comes from scanning the folder itself, not from how
                                // many MediaStore rows it had.
                                album.count = PickImageActivity.countImages(folder);
                                album.modified = cursor.getLong(1);
                                folders.put(folder.getAbsolutePath(), album);
                            }
                        } finally {
                            // Closed in finally so a failing row still releases the cursor before
                            // the outer catch runs.
                            cursor.close();
                        }
                    }
                    activity.albums.addAll(folders.values());
                    return "";
                }
                default: {
                    activity.photos.clear();
                    // listFiles returns null for a path that is not a readable directory; that, or
                    // no album chosen, leaves photos empty.
                    File[] files = activity.albumPath == null ? null : new File(activity.albumPath).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Only regular files directly in the folder pass; subfolders are not
                            // entered and no sort is applied here.
                            if (file.isFile() && PickImageActivity.isImageFile(file)) {
                                // The file path doubles as thumbnail; count stays 0, so
                                // SortComparator.size falls back to file length.
                                PhotoItem photo = new PhotoItem(file.getName(), file.getAbsolutePath(), file.getAbsolutePath());
                                photo.modified = file.lastModified();
                                activity.photos.add(photo);
                            }
                        }
                    }
                    return "";
                }
            }
        } catch (Exception e) {
            // Errors are logged and a normal result returned, so the caller sees success with
            // whatever the list holds.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onGranted() {
        activity.loadAlbums();
    }
}
