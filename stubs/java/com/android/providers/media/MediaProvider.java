// Stand-in for the device's media provider (MediaStore, authority "media"). The host's own fake
// (Robolectric's FakeMediaProvider) starts empty and knows no file already on the device, so the
// gallery and pickers would find nothing. This one serves the images of the device's shared
// storage folder (Environment.getExternalStorageDirectory(): the start sets it, tests get a fresh one).
// Each image file is one row of content://media/<volume>/images/media with the columns the app
// reads (_id, _data, _display_name, mime_type, bucket_id, bucket_display_name, relative_path,
// datetaken, date_added, date_modified, is_pending, owner_package_name); the bucket is the file's
// folder. insert() creates a row and its file under relative_path (writing through
// openOutputStream), update() and delete() change rows and files. Pending rows are hidden from
// queries. Without READ_MEDIA_IMAGES (or READ_EXTERNAL_STORAGE) a caller sees only the images it
// inserted itself, as on a device. Register it in place of the host's before the app starts:
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final List<String> SUFFIXES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private SQLiteDatabase db;
    private File root;

    @Override
    public boolean onCreate() {
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, _size INTEGER,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0,"
                + " is_pending INTEGER DEFAULT 0, owner_package_name TEXT)");
        scan(root);
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType(file.getName()) != null && !file.getName().startsWith(".")) {
                ContentValues values = describe(file);
                values.put("datetaken", file.lastModified());
                db.insert("images", null, values);
            }
        }
    }

    /** The columns that follow from the file itself: path, name, type, folder, size, dates. */
    private ContentValues describe(File file) {
        ContentValues values = new ContentValues();
        File parent = file.getParentFile();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("mime_type", mimeType(file.getName()));
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        String relative = root.toURI().relativize(parent.toURI()).getPath();
        values.put("relative_path", relative.isEmpty() || relative.endsWith("/") ? relative : relative + "/");
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        return values;
    }

    private static String mimeType(String name) {
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!SUFFIXES.contains(suffix)) {
            return null;
        }
        return "image/" + (suffix.equals("jpg") ? "jpeg" : suffix);
    }

    /** Rows of images/media, one row for images/media/<id>; null for another kind of Uri. */
    private String where(Uri uri, String selection, List<String> args) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 3 || !path.get(1).equals("images") || !path.get(2).equals("media") || path.size() > 4) {
            return null;
        }
        StringBuilder where = new StringBuilder("1");
        if (path.size() == 4) {
            where.append(" AND _id=?");
            args.add(0, path.get(3));
        }
        if (selection != null && !selection.trim().isEmpty()) {
            where.append(" AND (").append(selection).append(')');
        }
        return where.toString();
    }

    private boolean mayReadAll() {
        return getContext().checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                || getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args);
        if (where == null) {
            return null;
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        where = "is_pending=0 AND " + where;
        if (!mayReadAll()) {
            where = "owner_package_name=? AND " + where;
            args.add(0, getContext().getPackageName());
        }
        return db.query("images", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (where(uri, null, new ArrayList<>()) == null) {
            return null;
        }
        String data = values.getAsString("_data");
        if (data == null) {
            String relative = values.containsKey("relative_path") ? values.getAsString("relative_path")
                    : Environment.DIRECTORY_PICTURES;
            data = new File(new File(root, relative), values.getAsString("_display_name")).getAbsolutePath();
        }
        File file = new File(data);
        file.getParentFile().mkdirs();
        ContentValues row = describe(file);
        row.putAll(values);
        row.put("_data", file.getAbsolutePath());
        row.put("relative_path", describe(file).getAsString("relative_path"));
        row.put("owner_package_name", getContext().getPackageName());
        long now = System.currentTimeMillis();
        if (!row.containsKey("datetaken")) {
            row.put("datetaken", now);
        }
        if (!values.containsKey("date_added")) {
            row.put("date_added", now / 1000);
        }
        long id = db.insert("images", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(uri.getPathSegments().get(0)), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args);
        if (where == null) {
            return 0;
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return db.update("images", values, where, args.toArray(new String[0]));
    }

    /** Deletes the rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args);
        if (where == null) {
            return 0;
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query("images", new String[]{"_data"}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("images", where, whereArgs);
    }

    /** The image file of images/media/<id>; a write mode creates it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        String where = where(uri, null, args);
        if (where == null || uri.getPathSegments().size() != 4) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor cursor = db.query("images", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(cursor.getString(0));
            if (mode.contains("w")) {
                file.getParentFile().mkdirs();
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
