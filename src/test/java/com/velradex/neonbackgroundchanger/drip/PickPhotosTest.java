/*
 * Robolectric tests for picking photos from the home screen: a single pick for each editor tile,
 * several for the collage maker, a count set by a collage template, and the gallery's
 * media-permission prompt. setUp writes three small images into two external-storage folders,
 * DCIM/Camera (a.jpg, b.jpg) and Pictures/Trips (c.png), then registers MediaProvider. Tests start
 * at MainActivity, build each picker activity from the intent it launched, and return that
 * picker's result to MainActivity with receiveResult. They then check which editor MainActivity
 * starts and with what extras. Background loading is waited out with idle and waitFor, which pump
 * the main looper.
 */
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
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.sessions.ConfigDispatcher;
import model.PhotoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: picking photos from the home tiles and the collage button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosTest {
    /**
     * Set again before each test; used for string resources and to grant or deny permissions.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.POST_NOTIFICATIONS);
        // Two folders give the two albums that the template and permission tests count, and
        // Camera's two photos give the two cells in the album grid.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        image(new File(camera, "a.jpg"), Color.RED);
        image(new File(camera, "b.jpg"), Color.GREEN);
        image(new File(Environment.getExternalStorageDirectory(), "Pictures/Trips/c.png"), Color.BLUE);
        ShadowEnvironment.addExternalDir("storage");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void homeTileOpensGalleryThenEditorWithPickedPhoto() throws Exception {
        MainActivity main = home();
        main.framesFragment.rootView.findViewById(R.id.drip_card).performClick();
        // The drip tile starts GalleryActivity for a result, not a plain start.
        Intent toGallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // A single tap on a cell picks that photo: the gallery finishes with RESULT_OK and a
        // content URI under the external images table in "uri_string".
        grid.getChildAt(0).findViewById(R.id.grid_relative).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        String picked = shadowOf(gallery).getResultIntent().getStringExtra("uri_string");
        assertTrue(picked, picked.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        Intent result = shadowOf(gallery).getResultIntent();
        // When MainActivity receives the pick, it starts the drip editor with the same URI string
        // in "photo" and a non-empty category list.
        shadowOf(main).receiveResult(toGallery, Activity.RESULT_OK, result);
        idle();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(DripWithCategoryActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringExtra("photo"));
        assertTrue(editor.getParcelableArrayListExtra("categoryData").size() > 0);

        // The other tiles hand the same pick to their own editors.
        int[] tiles = {R.id.background_card, R.id.blur_card, R.id.neon_card, R.id.frames_card};
        Class<?>[] editors = {BackgroundChangerWithCategoryActivity.class, BlurBackground.class,
                NeonBackgroundChangerActivity.class, PhotoFrameActivity.class};
        // tiles[i] pairs with editors[i], and the same gallery result is reused for each tile;
        // getNextStartedActivityForResult takes each request off the queue, so every round sees
        // only its own.
        for (int i = 0; i < tiles.length; i++) {
            main.framesFragment.rootView.findViewById(tiles[i]).performClick();
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
            idle();
            editor = shadowOf(main).getNextStartedActivity();
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            assertEquals(picked, editor.getStringExtra("photo"));
        }
    }

    @Test
    public void collageButtonPicksSeveralPhotosForTheCollageMaker() throws Exception {
        MainActivity main = home();
        main.framesFragment.rootView.findViewById(R.id.collage_card).performClick();
        // The collage tile uses a plain start, not a start for result.
        Intent toChooser = shadowOf(main).getNextStartedActivity();
        assertEquals(NeonPhotoChooserActivity.class.getName(), toChooser.getComponent().getClassName());

        NeonPhotoChooserActivity chooser = Robolectric.buildActivity(NeonPhotoChooserActivity.class, toChooser).setup().get();
        // At least three cells are needed because the test taps cells 0 and 2.
        waitFor(() -> chooser.fragment != null && chooser.fragment.photoList.getChildCount() >= 3);
        RecyclerView grid = chooser.fragment.photoList;
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        idle();
        // The counter and the selected-photos adapter both reflect the two taps.
        assertEquals("(2)", chooser.selectCount.getText().toString());
        assertEquals(2, chooser.adapter.getItemCount());
        chooser.findViewById(R.id.next).performClick();
        // Next starts FrameDetailActivity asynchronously, passing real file paths, not content
        // URIs, as the isFile check shows.
        waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);

        Intent collage = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FrameDetailActivity.class.getName(), collage.getComponent().getClassName());
        java.util.List<String> paths = collage.getStringArrayListExtra("selectedImagePaths");
        assertEquals(2, paths.size());
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
        }

        // A collage takes ten photos at most.
        for (int i = 0; i < 9; i++) {
            // Taps on the same cell keep adding it: 2 + 8 reaches 10, and the ninth tap is refused
            // with the maximum-photos toast, so the counter stays at (10).
            grid.getChildAt(1).performClick();
        }
        assertEquals("(10)", chooser.selectCount.getText().toString());
        assertEquals(app.getString(R.string.maximum_photos_reached), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templatePickerWantsTheTemplatesCountThenOpensTheCollageMaker() throws Exception {
        MainActivity main = home();
        PhotoCollageData template = new PhotoCollageData();
        template.name = "Collage_hearts";
        template.fileName = "2.png";
        // Building the dispatcher is enough to act: it launches PickImageActivity for a result
        // through the frames fragment's launcher, asking for 2 photos for this template.
        new ConfigDispatcher(main.framesFragment.activityLauncher, main, template, main.dripCategories,
                main.backgroundCategories, main.frameCategories);
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(2, toPicker.getIntExtra("max_size", 0));

        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, toPicker).setup().get();
        waitFor(() -> picker.albumGrid.getChildCount() == 2);
        // The album order isn't assumed, so the Camera album is found by name before its cell is
        // tapped.
        for (int i = 0; i < picker.albums.size(); i++) {
            if (((PhotoItem) picker.albums.get(i)).name.equals("Camera")) {
                picker.albumGrid.getChildAt(i).performClick();
            }
        }
        waitFor(() -> picker.photoGrid.getChildCount() == 2);
        picker.photoGrid.getChildAt(0).findViewById(R.id.imageView).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        // With 1 of the 2 photos picked, Done builds its toast from two strings with the count
        // between them and leaves the picker open.
        assertEquals(app.getString(R.string.please_select_atleast) + 2 + app.getString(R.string.images), ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        picker.photoGrid.getChildAt(1).findViewById(R.id.imageView).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        waitFor(picker::isFinishing);
        // The picker's own result code and intent are forwarded, so MainActivity sees exactly what
        // it returned.
        shadowOf(main).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        Intent collage = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameDetailActivity.class.getName(), collage.getComponent().getClassName());
        java.util.List<String> paths = collage.getStringArrayListExtra("selectedImagePaths");
        assertEquals(2, paths.size());
        // Only the first path is checked, and either Camera file is accepted because the photo
        // order isn't fixed.
        assertTrue(paths.get(0).endsWith("/DCIM/Camera/a.jpg") || paths.get(0).endsWith("/DCIM/Camera/b.jpg"));
    }

    @Test
    public void galleryWithoutMediaAccessAsksForItThenShowsThePhotos() throws Exception {
        String[] media = {Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES};
        // Both media permissions are denied before the gallery starts, so it opens with no
        // folders, a hidden grid and the prompt to select more photos.
        shadowOf(app).denyPermissions(media);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView folders = gallery.findViewById(R.id.folders_recycler_view);
        waitFor(() -> folders.getAdapter() != null);
        assertEquals(0, folders.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.gridGallery).getVisibility());
        assertEquals(View.VISIBLE, gallery.moreLayout.getVisibility());

        gallery.findViewById(R.id.select_more_photos).performClick();
        // The request asks for both permissions in the order listed.
        assertEquals(java.util.Arrays.asList(media), java.util.Arrays.asList(shadowOf(gallery).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(media);
        // Robolectric doesn't deliver the permission callback, so it is called by hand after
        // granting; 0 is PackageManager.PERMISSION_GRANTED for each entry.
        gallery.onRequestPermissionsResult(33, media, new int[]{0, 0});
        // Once access is granted, the gallery reloads and shows the Camera and Trips folders.
        waitFor(() -> folders.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, gallery.moreLayout.getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gridGallery).getVisibility());
    }

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.framesFragment != null && main.framesFragment.rootView != null);
        return main;
    }

    private static void image(File file, int color) throws Exception {
        // Creates the folder path first so the stream can be opened; a .png name is written as
        // PNG, any other name as JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void idle() {
        // Advances the paused main looper by 300 ms of looper time so posted and due delayed tasks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main looper while background work finishes, at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds idles the looper and then sleeps 50 ms so background loaders
        // can post results; a condition still false afterwards fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
