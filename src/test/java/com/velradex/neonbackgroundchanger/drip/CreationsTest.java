/*
 * Robolectric tests for the Creations tab of MainActivity: saved images are listed in its grid,
 * can be selected and deleted there, and can be opened in CreationShareActivity to swipe, share,
 * preview or delete. Each test first writes JPEGs through GallerySaver into the MediaStore
 * provider registered in setUp. It then opens MainActivity, switches to the Creations tab and
 * works its views directly. The viewer is built from the intent that MainActivity started for a
 * result, and its result is fed back by hand through receiveResult. Background loading is waited
 * out by pumping the paused main looper with idle and waitFor.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.squareup.picasso.PicassoProvider;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.storage.GallerySaver;
import app.ui.CreationsFragment;
import app.ui.ExpandImageDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: saved pictures in Creations, select and delete, and the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    /**
     * Set again before each test; save, file and query use its content resolver to reach the
     * registered MediaProvider.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The media read grant lets the Creations tab list MediaStore images; the provider
        // registrations below must come before any save, or GallerySaver's inserts would find no
        // provider for the authority.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        ShadowEnvironment.addExternalDir("storage");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Picasso's provider is what gives the library its Context, so image loading in the grid
        // and viewer needs it registered.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void savedPictureShowsInCreations() throws Exception {
        CreationsFragment creations = creations(home());
        // With nothing saved yet, the empty-state image is shown and the ad container stays
        // hidden.
        assertEquals(View.VISIBLE, creations.emptyImage.getVisibility());
        assertEquals(View.GONE, creations.adContainer.getVisibility());

        // The millis value becomes the file name, so 1_700_000_000_000L gives 1700000000000.jpg
        // under Pictures/ALBUM.
        Uri saved = save(1_700_000_000_000L, Color.RED);
        File file = file(saved);
        assertTrue(file.getPath(), file.getPath().endsWith("/Pictures/" + GallerySaver.ALBUM + "/1700000000000.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header, which is enough to check the JPEG type and the
        // 40-pixel width that save gives every bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, options.outWidth);

        // A fresh MainActivity makes the tab query MediaStore again, now with one row.
        creations = creations(home());
        assertEquals(1, creations.mediaList.size());
        assertEquals(saved.toString(), ((Media) creations.mediaList.get(0)).uri);
        assertEquals(View.GONE, creations.emptyImage.getVisibility());
        // Once there is content, the ad view is attached as the container's first child.
        assertEquals(creations.adView, creations.adContainer.getChildAt(0));
    }

    @Test
    public void longPressSelectsAndDeletesTwoOfThree() throws Exception {
        // Timestamps one millisecond apart give three distinct file names.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            files.add(file(save(1_700_000_000_000L + i, Color.BLUE)));
        }
        CreationsFragment creations = creations(home());
        RecyclerView grid = creations.getView().findViewById(R.id.creationsRecycler);
        assertEquals(3, grid.getChildCount());
        // A long press starts selection mode with card 0 selected, and a plain click in that mode
        // adds card 2, so the counter reads 2.
        grid.getChildAt(0).findViewById(R.id.creation_card).performLongClick();
        idle();
        grid.getChildAt(2).findViewById(R.id.creation_card).performClick();
        idle();
        assertEquals("2", creations.countTextView.getText().toString());
        assertEquals(View.VISIBLE, creations.deleteImage.getVisibility());

        creations.deleteImage.performClick();
        assertTrue(creations.deleteDialog.isShowing());
        creations.yesButton.performClick();
        idle();
        assertEquals(1, creations.mediaList.size());
        assertEquals(1, grid.getAdapter().getItemCount());
        // Cards 0 and 2 are deleted, so the middle item (millis +1) is the one left, whichever way
        // the grid sorts by time.
        assertEquals(1, files.stream().filter(File::exists).count());
        assertEquals(files.get(1).getName(), ((Media) creations.mediaList.get(0)).name);
        // After the delete the screen leaves selection mode and shows its title again in place of
        // the delete action.
        assertFalse(creations.selectionMode);
        assertEquals(View.GONE, creations.deleteImage.getVisibility());
        assertEquals(View.VISIBLE, creations.creationsTextView.getVisibility());
    }

    @Test
    public void cancelAndBackDropTheSelection() throws Exception {
        save(1_700_000_000_000L, Color.GREEN);
        MainActivity main = home();
        CreationsFragment creations = creations(main);
        // The card view is kept so that the same card can be long-pressed again for the back-press
        // half of the test.
        View card = ((RecyclerView) creations.getView().findViewById(R.id.creationsRecycler)).getChildAt(0)
                .findViewById(R.id.creation_card);
        card.performLongClick();
        assertTrue(creations.selectionMode);
        creations.cancelImage.performClick();
        assertFalse(creations.selectionMode);
        assertTrue(creations.selectedList.isEmpty());
        assertEquals(View.GONE, creations.cancelImage.getVisibility());

        card.performLongClick();
        // While selecting, the first back press only ends selection mode: the pager stays on the
        // Creations page (index 1) and nothing is deleted. A second back press returns to page 0.
        main.onBackPressed();
        idle();
        assertFalse(creations.selectionMode);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, creations.mediaList.size());
        main.onBackPressed();
        idle();
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void viewerSwipesSharesAndDeletesAndTheGridDropsIt() throws Exception {
        for (int i = 0; i < 3; i++) {
            save(1_700_000_000_000L + i, Color.YELLOW);
        }
        MainActivity main = home();
        CreationsFragment creations = creations(main);
        RecyclerView grid = creations.getView().findViewById(R.id.creationsRecycler);
        Intent request = tapCreation(main, 0);
        assertEquals(0, request.getIntExtra("imagePosition", -1));
        // The viewer is given the parcelled intent, so it only sees extras that survive the trip
        // through a Parcel.
        CreationShareActivity viewer = Robolectric.buildActivity(CreationShareActivity.class, delivered(request)).setup().get();
        idle();
        viewer.viewPager.setCurrentItem(viewer.viewPager.getCurrentItem() + 1);
        idle();
        Media second = (Media) creations.mediaList.get(1);
        // After one swipe the viewer's page 1 matches mediaList index 1, so both use the same
        // order.
        assertEquals(Uri.parse(second.uri), viewer.getCurrentMediaUri());

        viewer.findViewById(R.id.more_card).performClick();
        idle();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent; the read-grant flag is
        // what lets the receiving app open the content URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(second.uri), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        viewer.findViewById(R.id.expand_layout).performClick();
        idle();
        // The expand button puts ExpandImageDialogFragment into the activity's content view for
        // the current image, and the back press below only dismisses it.
        ExpandImageDialogFragment preview = (ExpandImageDialogFragment) viewer.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals(Uri.parse(second.uri), preview.imageUri);
        viewer.onBackPressed();
        idle();

        // The path has to be read before the delete, because afterwards the MediaStore row is gone
        // and the lookup would fail.
        File secondFile = file(Uri.parse(second.uri));
        viewer.findViewById(R.id.delete_frame_layout).performClick();
        idle();
        assertTrue(viewer.deleteDialog.isShowing());
        viewer.deleteDialog.findViewById(R.id.yes).performClick();
        idle();
        // Deleting removes both the file on disk and its MediaStore row.
        assertFalse(secondFile.exists());
        assertFalse(query(Uri.parse(second.uri)));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // The viewer's result goes back to MainActivity as the reply to the original request, and
        // the grid drops the deleted item, going from 3 to 2.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, delivered(shadowOf(viewer).getResultIntent()));
        idle();
        assertEquals(2, creations.mediaList.size());
        assertFalse(creations.mediaList.contains(second));
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void viewerHomeGoesBackToTheHomeScreen() throws Exception {
        save(1_700_000_000_000L, Color.GRAY);
        MainActivity main = home();
        creations(main);
        CreationShareActivity viewer = Robolectric.buildActivity(CreationShareActivity.class,
                delivered(tapCreation(main, 0))).setup().get();
        viewer.findViewById(R.id.home_frame_layout).performClick();
        idle();
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals checks the exact flag set, so any extra flag on the home intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(viewer.isFinishing());
    }

    /** Taps a creation of the grid: the viewer is started once the interstitial is over. */
    private static Intent tapCreation(MainActivity main, int position) throws Exception {
        // Expects the Creations tab to have been opened by creations() already, so the fragment's
        // view exists.
        RecyclerView grid = main.creationsFragment.getView().findViewById(R.id.creationsRecycler);
        grid.getChildAt(position).findViewById(R.id.creation_card).performClick();
        // The viewer starts after a delay, so the start is polled with peek, which leaves it
        // queued, and then taken with get.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** The intent as the system hands it over: written to a parcel and read back. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes createFromParcel read from the start of what was just
        // written, not from its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private Uri save(long millis, int color) {
        // Every saved picture is 40x30 and one solid color.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return GallerySaver.saveImage(app, bitmap, millis);
    }

    private File file(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Asserting a first row makes a missing MediaStore entry fail here, not when the DATA
            // path is read.
            assertTrue(cursor.moveToFirst());
            return new File(cursor.getString(0));
        }
    }

    private boolean query(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // True while the URI still has a MediaStore row; used to confirm a delete.
            return cursor.moveToFirst();
        }
    }

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tests click tiles inside framesFragment.rootView, so setup waits until that view
        // exists.
        waitFor(() -> main.framesFragment != null && main.framesFragment.rootView != null);
        return main;
    }

    /** The Creations tab of the bottom bar, once its grid is laid out. */
    private CreationsFragment creations(MainActivity main) throws Exception {
        main.findViewById(R.id.navigation_item_search).performClick();
        // The view appears asynchronously, and the extra idle lets the RecyclerView lay out
        // children that the tests reach through getChildAt.
        waitFor(() -> main.creationsFragment.getView() != null);
        idle();
        return main.creationsFragment;
    }

    private static void idle() {
        // Advances the paused main looper by 300 ms of looper time, running posted tasks and any
        // delayed ones that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling plus a 50 ms real sleep, which gives background threads time
        // to post their results; the final assert fails with "timed out" if the condition never
        // holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
