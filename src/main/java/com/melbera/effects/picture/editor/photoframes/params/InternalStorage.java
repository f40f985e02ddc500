/*
 * Saves and loads single objects with Java serialization, either by file path or through a content
 * URI and MediaStore. Both readers go through newObjectInputStream, which checks each class named
 * in the stream with isAllowedClass before loading it and refuses proxy classes. The MediaStore
 * writer inserts or updates a pending row, writes the object, clears the pending flag and returns
 * the row's URI, which a later call can pass back to overwrite the same item.
 */
package com.melbera.effects.picture.editor.photoframes.params;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class InternalStorage {

    public static Object readObject(String path) throws IOException, ClassNotFoundException {
        try (FileInputStream fis = new FileInputStream(path)) {
            ObjectInputStream oin = newObjectInputStream(fis);

            return oin.readObject();
        }
    }

    private static ObjectInputStream newObjectInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // A class outside the allowed set stops reading with InvalidClassException before
                // that class is loaded.
                if (!isAllowedClass(name)) {
                    throw new InvalidClassException(name, "Unexpected class in stream");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Proxy descriptors are always refused, whatever interfaces they name.
                throw new InvalidClassException("Proxy classes are not supported");
            }
        };
    }

    /**
     * Accepts names in this package or its subpackages, in java.lang and in java.util. Array names
     * are unwrapped first: "[Ljava.lang.String;" loses its brackets and the L...; wrapper to
     * become "java.lang.String", while "[I" becomes "I", a single-character primitive code that is
     * accepted at once.
     */
    private static boolean isAllowedClass(String name) {
        while (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length() - 1);
        } else if (name.length() == 1) {
            return true;
        }
        return name.startsWith(InternalStorage.class.getPackage().getName() + ".")
                || name.startsWith("java.lang.")
                || name.startsWith("java.util.");
    }

    public static Object readObjectForAndroid11(Context context, Uri fileUri) throws IOException, ClassNotFoundException {

        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(fileUri, "r")) {
            FileDescriptor fd = pfd.getFileDescriptor();
            FileInputStream fis = new FileInputStream(fd);
            ObjectInputStream oin = newObjectInputStream(fis);

            return oin.readObject();
        }
    }

    public static void writeObject(String path, Object object)
            throws IOException {
        FileOutputStream fout = new FileOutputStream(path);
        ObjectOutputStream oos = new ObjectOutputStream(fout);
        oos.writeObject(object);

        oos.close();
        fout.close();
    }

    /**
     * DISPLAY_NAME and path become the row's display name and relative path, and all three time
     * columns get the same current time in milliseconds.
     */
    public static Uri writeObjectForAndroid11(Context context, String path, Object object, Uri uri, String DISPLAY_NAME)
    {
        long now = System.currentTimeMillis();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, DISPLAY_NAME);
        values.put(MediaStore.MediaColumns.DATE_ADDED, now);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
        // The row stays pending, hidden from other apps, until the write below finishes and the
        // flag is set back to 0.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        String mode = "w";
        // A known uri is updated and opened in "wt" mode so its old content is truncated; with no
        // uri, a new row is inserted in the external_primary Files collection and opened in plain
        // "w" mode.
        if(uri != null)
        {
            resolver.update(uri, values, null, null);
            mode = "wt";
        }
        else {
            uri = resolver.insert(MediaStore.Files.getContentUri("external_primary"), values);
        }
        try
        {
            OutputStream stream = resolver.openOutputStream(uri, mode);
            ObjectOutputStream oos = new ObjectOutputStream(stream);
            oos.writeObject(object);

            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);

            stream.flush();

            stream.close();
            oos.close();

        }
        catch (IOException e) {
            // An IOException is only printed and the uri is still returned; if the failure came
            // before the flag update, the row stays pending.
            e.printStackTrace();
        }

        return uri;
    }
}
