package com.velradex.neonbackgroundchanger.drip.editors;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.storage.GallerySaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the editor tests share: the user's photo, the catalogue's categories, waiting, the saved picture. */
final class EditorTestSupport {
    /** The person in the test photo: a red oval on a striped blue background (300 x 400). */
    static final int PERSON = Color.rgb(230, 60, 40);

    private EditorTestSupport() {
    }

    static Bitmap photoBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < 300; x += 6) {
            paint.setColor((x / 6) % 2 == 0 ? Color.rgb(40, 90, 200) : Color.rgb(90, 140, 240));
            canvas.drawRect(x, 0, x + 6, 400, paint);
        }
        paint.setColor(PERSON);
        canvas.drawOval(90, 80, 210, 380, paint);
        return bitmap;
    }

    /** Writes the photo as a file, as the gallery hands it over ("photo" = its uri string). */
    static String photo(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photoBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** The categories of one catalogue section ("drips", "bg_changer"), as Home hands them on. */
    static ArrayList<DataCategories> categories(String section) throws Exception {
        String json = new String(Files.readAllBytes(new File("stubs/content-server/catalogue.json").toPath()), StandardCharsets.UTF_8);
        JSONArray items = new JSONObject(json).getJSONArray(section);
        ArrayList<DataCategories> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            list.add(new DataCategories(item.getInt("frames_count"), item.getString("id"), item.getString("thumb")));
        }
        return list;
    }

    /** The editor's Intent as Home sends it: the photo and the categories of a catalogue section. */
    static Intent editorIntent(Class<? extends Activity> editor, String section) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, editor).putExtra("photo", photo(app))
                .putParcelableArrayListExtra("categoryData", categories(section));
    }

    /** Saves with the editor's save button; returns the Intent of the share screen it starts. */
    static Intent save(Activity editor) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        editor.findViewById(R.id.spl_save).performClick();
        waitFor("the share screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper while background work (image loads, segmentation, timers) goes on. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets queued work run for a while (layout, animations, posted runnables). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The saved picture the share screen names: its file in the album that Creations lists. */
    static Bitmap saved(Context context, Media media) {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + GallerySaver.ALBUM + "/" + media.name);
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(media.uri),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getAbsolutePath(), cursor.getString(0));
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    static boolean near(int expected, int actual, int tolerance) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
    }

    /** The bitmap an image view shows, or null. */
    static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Taps the item of a strip and lets the screen settle. */
    static void pick(RecyclerView strip, int position) throws Exception {
        strip.getChildAt(position).performClick();
        settle();
    }
}
