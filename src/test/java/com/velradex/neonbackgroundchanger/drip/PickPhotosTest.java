package com.velradex.neonbackgroundchanger.drip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: picking photos from the home tiles and the collage button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.POST_NOTIFICATIONS);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        image(new File(camera, "a.jpg"), Color.RED);
        image(new File(camera, "b.jpg"), Color.GREEN);
        image(new File(Environment.getExternalStorageDirectory(), "Pictures/Trips/c.png"), Color.BLUE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void homeTileOpensGalleryThenEditorWithPickedPhoto() throws Exception {
        MainActivity main = home();
        main.framesFragment.rootView.findViewById(R.id.drip_card).performClick();
        Intent toGallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.grid_relative).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        String picked = shadowOf(gallery).getResultIntent().getStringExtra("uri_string");
        assertTrue(picked, picked.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        shadowOf(main).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        idle();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(DripWithCategoryActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringExtra("photo"));
        assertTrue(editor.getParcelableArrayListExtra("categoryData").size() > 0);
    }

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.framesFragment != null && main.framesFragment.rootView != null);
        return main;
    }

    private static void image(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main looper while background work finishes, at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
