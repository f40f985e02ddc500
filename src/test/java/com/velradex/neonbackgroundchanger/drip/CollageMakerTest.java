/*
 * Drives FrameDetailActivity under Robolectric with native graphics and checks what it draws,
 * saves and keeps in static state. open() writes solid-colour JPEG photos to the cache directory,
 * sends their paths as the chooser would, and returns the set-up activity. Each test then clicks
 * buttons, list items and cell quick-menu items or dispatches drops, and reads the shared static
 * fields of BaseTemplateDetailActivity, FrameDetailActivity and CollageLayout along with pixels.
 * The main looper is advanced after every action, and work that finishes off the main thread is
 * polled up to 100 times, 50 ms apart. Colours are compared with a tolerance, because every photo
 * passes through JPEG.
 */
package com.velradex.neonbackgroundchanger.drip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.frame.FrameImageView;
import collage.view.CollageLayout;
import quickaction.ActionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage maker: the photos picked in the chooser arrive in FrameDetailActivity, which lays
 * them out in a template, takes a background, border and ratio, edits single cells from their
 * quick menu and saves the picture for the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerTest {
    /**
     * Photo i is filled with COLORS[i], so a cell's colour tells which photo it shows; with seven
     * entries, open() can make at most seven photos.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.GRAY};
    /**
     * Set by open() and torn down after each test.
     */
    private ActivityController<FrameDetailActivity> controller;
    /**
     * Absolute paths of the photos written by open(), in the order sent to the activity; the
     * static path lists are compared against it.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @After
    public void leave() {
        // Stays null when open() was never reached or failed before setup, and then there is
        // nothing to tear down.
        if (controller != null) {
            // Runs the lifecycle down in its own order, pause before stop before destroy.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void threePhotosTemplateBackgroundBorderRatioSaved() throws Exception {
        FrameDetailActivity activity = open(3);
        activity.findViewById(R.id.relative_layout_btn).performClick();
        tapItem(activity.templateView, 2);
        activity.backgroundButton.performClick();
        // Background item 3 opens the colour list, and colour 6 there is activity.colors[6],
        // checked later at the margin.
        tapItem(activity.backgroundRecyclerView, 3);
        tapItem(activity.recyclerView, 6);
        activity.tickMark.performClick();
        activity.borderButton.performClick();
        // A margin lets the corner pixel checked at the end fall on background rather than on a
        // cell.
        activity.marginSeekBar.setProgress(150);
        activity.ratioButton.performClick();
        tapItem(activity.ratioRecyclerView, 3);
        activity.checkLyt.performClick();
        idle();
        Bitmap saved = save(activity);
        // Ratio 3 is 4:3, as wide as the screen.
        assertEquals(activity.containerLayout.getWidth(), saved.getWidth());
        // width * 3 == height * 4 means width:height is 4:3, e.g. 1080 wide gives 810 high.
        assertEquals(saved.getWidth() * 3, saved.getHeight() * 4);
        assertEquals(3, CollageLayout.cachedItemViews.size());
        for (int i = 0; i < 3; i++) {
            View cell = CollageLayout.cachedItemViews.get(i);
            // Cell bounds come from containerLayout, whose width the saved picture matches, so
            // they are used directly as coordinates in the saved bitmap.
            int x = cell.getLeft() + cell.getWidth() * 3 / 4;
            int y = cell.getTop() + cell.getHeight() * 3 / 4;
            assertColor(COLORS[i], saved.getPixel(x, y));
        }
        // The margin shows the colour picked as background.
        assertColor(activity.colors[6], saved.getPixel(2, 2));
    }

    @Test
    public void shapeFrameShowsThePhotoInsideTheShapeOnAColourInTheSavedPicture() throws Exception {
        FrameDetailActivity activity = open(1);
        activity.findViewById(R.id.frame_lyt_single).performClick();
        // The shape crop screen returns the heart.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedPostion", 2));
        idle();
        activity.backgroundButtonSingle.performClick();
        tapItem(activity.recyclerViewBackgroundSingle, 3);
        tapItem(activity.recyclerView, 6);
        activity.tickMark.performClick();
        idle();
        Bitmap saved = save(activity);
        // Photo 0 is red, and the middle of the picture lies inside the shape.
        assertColor(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Points two or three pixels in from opposite corners must show the chosen colour around
        // the shape.
        assertColor(activity.colors[6], saved.getPixel(2, 2));
        assertColor(activity.colors[6], saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3));
    }

    @Test
    public void swapsTwoCellsFromTheMenuAndByDragging() {
        FrameDetailActivity activity = open(3);
        // The tap opens the cell's quick menu; action 1 then makes the next tapped cell the one
        // swapped with.
        tap(CollageLayout.cachedItemViews.get(0));
        menu(1);
        tap(CollageLayout.cachedItemViews.get(2));
        // Swapping cells 0 and 2 of [p0, p1, p2] gives [p2, p1, p0].
        assertEquals(Arrays.asList(paths.get(2), paths.get(1), paths.get(0)), BaseTemplateDetailActivity.selectedImagePaths);
        // Every template, not only the one shown, gets the new cell paths.
        for (TemplateItem template : BaseTemplateDetailActivity.templateItems) {
            assertEquals(paths.get(2), template.cells.get(0).imagePath);
            assertEquals(paths.get(0), template.cells.get(2).imagePath);
        }
        assertColor(Color.BLUE, cellPixel(0));
        assertColor(Color.RED, cellPixel(2));

        // Dragging cell 2 onto cell 0 swaps them back.
        View from = CollageLayout.cachedItemViews.get(2);
        // The dragged view goes in as the drop's local state, and the target is the cell receiving
        // the event, so no real drag is started.
        CollageLayout.cachedItemViews.get(0).dispatchDragEvent(
                DragEvent.obtain(DragEvent.ACTION_DROP, 5, 5, 0, 0, 0, from, null, null, null, null, false));
        idle();
        assertEquals(paths, BaseTemplateDetailActivity.selectedImagePaths);
        assertColor(Color.RED, cellPixel(0));
        assertColor(Color.BLUE, cellPixel(2));
        assertEquals(1, activity.viewState);
    }

    @Test
    public void deletesACellAndOffersTheTemplatesOfTwo() {
        FrameDetailActivity activity = open(3);
        tap(CollageLayout.cachedItemViews.get(1));
        // Action 8 removes the tapped cell, here cell 1, whose green photo should disappear.
        menu(8);
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), BaseTemplateDetailActivity.selectedImagePaths);
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), BaseTemplateDetailActivity.originalImagePaths);
        for (TemplateItem template : BaseTemplateDetailActivity.templateItems) {
            assertEquals(2, template.cells.size());
        }
        // The template list is rebuilt to offer only templates with two cells.
        assertEquals(BaseTemplateDetailActivity.templateItems.size(), activity.templateView.getAdapter().getItemCount());
        // The two cells left are filled, though their views kept the transforms of other cells.
        assertEquals(2, CollageLayout.cachedItemViews.size());
        assertFilled(CollageLayout.cachedItemViews.get(0), Color.RED);
        // Cell 1 now shows photo 2, which is blue.
        assertFilled(CollageLayout.cachedItemViews.get(1), Color.BLUE);
    }

    @Test
    public void filtersOneCellAndTheFilterMovesWithItsPhoto() throws Exception {
        FrameDetailActivity activity = open(3);
        filterCell(activity, 0);
        // The filtered picture is a new file that takes the cell's place in selectedImagePaths,
        // while originalImagePaths keeps the picked photo.
        assertTrue(new File(BaseTemplateDetailActivity.selectedImagePaths.get(0)).isFile());
        assertEquals(paths, BaseTemplateDetailActivity.originalImagePaths);
        // Inverting red (255, 0, 0) gives (0, 255, 255), which is cyan.
        assertColor(Color.CYAN, cellPixel(0));
        assertColor(Color.GREEN, cellPixel(1));
        assertColor(Color.BLUE, cellPixel(2));
        // The filter id is kept under the cell index.
        assertEquals(3, FrameDetailActivity.indexToIdMap.get(0));

        // Swapped with an unfiltered cell, the filtered photo takes its filter along.
        tap(CollageLayout.cachedItemViews.get(0));
        menu(1);
        tap(CollageLayout.cachedItemViews.get(1));
        assertColor(Color.GREEN, cellPixel(0));
        assertColor(Color.CYAN, cellPixel(1));
        // The filter entry moves from key 0 to key 1 along with the photo, and the picked path
        // moves with it too.
        assertNull(FrameDetailActivity.indexToIdMap.get(0));
        assertEquals(3, FrameDetailActivity.indexToIdMap.get(1));
        assertEquals(paths.get(0), BaseTemplateDetailActivity.originalImagePaths.get(1));

        // Dragged back onto cell 0, it takes the filter back along.
        View from = CollageLayout.cachedItemViews.get(1);
        CollageLayout.cachedItemViews.get(0).dispatchDragEvent(
                DragEvent.obtain(DragEvent.ACTION_DROP, 5, 5, 0, 0, 0, from, null, null, null, null, false));
        idle();
        assertColor(Color.CYAN, cellPixel(0));
        assertEquals(3, FrameDetailActivity.indexToIdMap.get(0));
        assertNull(FrameDetailActivity.indexToIdMap.get(1));
    }

    @Test
    public void cropsAFilteredCellAndFiltersTheCutAgain() throws Exception {
        FrameDetailActivity activity = open(3);
        filterCell(activity, 0);
        tap(CollageLayout.cachedItemViews.get(0));
        // Action 5 starts the crop screen for a result.
        menu(5);
        // The crop starts from the photo as picked, and is told that a filter is to follow.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(paths.get(0), crop.getStringExtra("Image_Uri"));
        assertTrue(crop.getBooleanExtra("Filter_Applied", false));
        // The crop screen is built from the very intent the collage started, standing in for the
        // real launch.
        ActivityController<CropImage> cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup();
        // Polls until the crop screen has placed its crop box, for at most about five seconds.
        for (int i = 0; i < 100 && cropScreen.get().highlight == null; i++) {
            Thread.sleep(50);
            idle();
        }
        cropScreen.get().confirmButton.performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen.get()).getResultCode(), shadowOf(cropScreen.get()).getResultIntent());
        String cut = shadowOf(cropScreen.get()).getResultIntent().getStringExtra("path");
        // Photo 0 is 300 wide, so a width change shows that the cut has arrived in the cell.
        for (int i = 0; i < 100 && CollageLayout.cachedItemViews.get(0).getImage().getWidth() == 300; i++) {
            Thread.sleep(50);
            idle();
        }
        // The default cut is 4/5 of the photo's shorter side, shown filtered in the cell.
        assertEquals(240, CollageLayout.cachedItemViews.get(0).getImage().getWidth());
        assertColor(Color.CYAN, cellPixel(0));
        // The cut is recorded under the picked path.
        assertEquals(cut, FrameDetailActivity.editedPathMap.get(paths.get(0)));
    }

    @Test
    public void everyTemplateOfSevenPhotosLeavesNoCellBare() {
        FrameDetailActivity activity = open(7);
        activity.findViewById(R.id.relative_layout_btn).performClick();
        // Seven photos are offered eleven templates.
        assertEquals(11, BaseTemplateDetailActivity.templateItems.size());
        for (int t = 0; t < BaseTemplateDetailActivity.templateItems.size(); t++) {
            tapItem(activity.templateView, t);
            assertSame(BaseTemplateDetailActivity.templateItems.get(t), activity.selectedTemplate);
            for (int i = 0; i < 7; i++) {
                FrameImageView cell = CollageLayout.cachedItemViews.get(i);
                // Changing templates keeps photo i in cell i.
                assertEquals(paths.get(i), cell.getPhotoItem().imagePath);
                assertFilled(cell, COLORS[i]);
            }
        }
    }

    @Test
    public void singlePhotoShownWholeIsFittedToTheRatioPicked() {
        FrameDetailActivity activity = open(1);
        // Switches the single photo from filling the frame to being shown whole, and the button
        // label then reads "original".
        activity.fitLyt.performClick();
        idle();
        assertEquals(activity.getString(R.string.original), activity.fitTextView.getText().toString());
        activity.ratioButtonSingle.performClick();
        tapItem(activity.recyclerViewRatioSingle, 14);
        // 9:16: the 3:4 photo fills the width and leaves the background above and below it.
        assertEquals(activity.collageLayout.getWidth() * 16, activity.collageLayout.getHeight() * 9);
        Bitmap collage = draw(activity.collageLayout);
        int width = collage.getWidth();
        int height = collage.getHeight();
        assertColor(Color.RED, collage.getPixel(width / 2, height / 2));
        // The photo spans the full width, so the right edge is still red.
        assertColor(Color.RED, collage.getPixel(width - 3, height / 2));
        assertFalse(near(Color.RED, collage.getPixel(width / 2, 3)));
        assertFalse(near(Color.RED, collage.getPixel(width / 2, height - 3)));
    }

    @Test
    public void closingABackgroundListPutsTheSavedBackgroundBack() {
        FrameDetailActivity activity = open(3);
        activity.findViewById(R.id.relative_layout_btn).performClick();
        activity.backgroundButton.performClick();
        tapItem(activity.backgroundRecyclerView, 6);
        tapItem(activity.recyclerView, 2);
        activity.tickMark.performClick();
        // Background item 6 with pattern 2 is confirmed by the tick and stored in prefs under
        // "flag".
        assertEquals("flag4 lovepattern", activity.prefs.getString("flag", ""));
        // A colour is tried, and the list closed without the tick.
        tapItem(activity.backgroundRecyclerView, 3);
        tapItem(activity.recyclerView, 6);
        activity.backgroundCloseButton.performClick();
        idle();
        // After closing without the tick, the background shown must be the stored pattern again,
        // not the colour that was tried.
        Bitmap shown = ((BitmapDrawable) activity.collageLayout.backgroundView.getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), activity.loveBackgroundIds[2])));
    }

    private FrameDetailActivity open(int count) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < count; i++) {
            // Photos of three shapes: 3:4, 8:7 and 5:3.
            Bitmap photo = Bitmap.createBitmap(300 + 100 * (i % 3), 400 - 50 * (i % 3), Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (Exception e) {
                // A file that cannot be written fails the test at once.
                throw new AssertionError(e);
            }
            paths.add(file.getAbsolutePath());
        }
        // Home sets the banner size on start; the cell menu is placed above the banner.
        NeonBackgroundChangerApplication.instance.adsManager.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(app, 320);
        // What the chooser's done button sends.
        Intent intent = new Intent(app, FrameDetailActivity.class);
        // Sending a copy keeps paths itself out of reach of the activity, so it stays the
        // reference order.
        intent.putExtra("selectedImagePaths", new ArrayList<>(paths));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(FrameDetailActivity.class, intent).setup();
        idle();
        // Every photo must have its own cell once the layout has run.
        assertEquals(count, CollageLayout.cachedItemViews.size());
        return controller.get();
    }

    /**
     * Saves: the interstitial stand-in closes at once (on its own thread) and the share screen gets
     * the saved picture, which is returned.
     */
    private static Bitmap save(FrameDetailActivity activity) throws Exception {
        activity.saveCollageButton.performClick();
        Intent share = null;
        // Saving finishes off the main thread, so this polls for the started activity for at most
        // about five seconds; if none starts, share stays null and the next line fails.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            idle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PortraitShareActivity.class.getName(), share.getComponent().getClassName());
        Media media = share.getParcelableExtra("media_object");
        assertEquals(activity.pickedUri.toString(), media.uri);
        // The picture is read back from the URI the activity saved to, the same one handed to the
        // share screen.
        try (InputStream in = activity.getContentResolver().openInputStream(activity.pickedUri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Filter 3 (inverted colours) from the cell's menu, then the filter bar closed. */
    private void filterCell(FrameDetailActivity activity, int index) throws InterruptedException {
        tap(CollageLayout.cachedItemViews.get(index));
        // Action 6 opens the filter bar for the tapped cell.
        menu(6);
        RecyclerView filters = activity.filtersFragment.getView().findViewById(R.id.recycler_view);
        // The filter list fills in later, so this waits until position 3 exists.
        for (int i = 0; i < 100 && (filters.getAdapter() == null || filters.getAdapter().getItemCount() < 4); i++) {
            Thread.sleep(50);
            idle();
        }
        tapItem(filters, 3);
        // The filter is finished once the cell's path no longer equals the picked photo.
        for (int i = 0; i < 100 && BaseTemplateDetailActivity.selectedImagePaths.get(index).equals(paths.get(index)); i++) {
            Thread.sleep(50);
            idle();
        }
        // Closes the filter bar, keeping the filter.
        activity.findViewById(R.id.save_filterImage).performClick();
        idle();
    }

    private static void idle() {
        // Moves the main looper's clock on by 500 ms and runs everything due by then, including
        // delayed posts such as the cell's tap confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap on a cell, as the finger gives it (the cell confirms single taps after a delay). */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        // DOWN and UP share a down time and come 50 ms apart at the cell's centre, which makes a
        // short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // The 500 ms idle outlasts the cell's single-tap delay, so the menu is open afterwards.
        idle();
    }

    /** Taps the item of the cell's quick menu that does the action. */
    private static void menu(int actionId) {
        // Fails unless the preceding tap actually opened the quick menu.
        assertTrue(CollageLayout.quickMenu.window.isShowing());
        for (int i = 0; i < CollageLayout.quickMenu.items.size(); i++) {
            if (((ActionItem) CollageLayout.quickMenu.items.get(i)).actionId == actionId) {
                // The menu's item list and the track container's children are taken to share
                // positions.
                CollageLayout.quickMenu.trackContainer.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // No item carries that action id in the open menu.
        throw new AssertionError("no menu item " + actionId);
    }

    private static void tapItem(RecyclerView list, int position) {
        // The holder only exists once the list has laid out that position, so the list scrolls and
        // idles first.
        list.scrollToPosition(position);
        idle();
        // The click listener may sit on a child of the item view, so clickable() searches for it.
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        idle();
    }

    private static View clickable(View view) {
        // Depth first: a view with a listener is taken before any of its children.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // No view in this subtree has a click listener.
        return null;
    }

    private static Bitmap draw(View view) {
        assertNotNull(view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view and its children in the view's own coordinates, independent of where it
        // sits on screen.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Seen alone, the cell shows its photo from its middle out to near each corner. */
    private static void assertFilled(FrameImageView cell, int color) {
        Bitmap shown = draw(cell);
        // The points are scaled by the cell's width and height below, so they are fractions of the
        // cell.
        ArrayList<PointF> corners = cell.getPhotoItem().points;
        float cx = 0;
        float cy = 0;
        for (PointF corner : corners) {
            // Divides each term by the count, which adds up to the average, i.e. the centroid.
            cx += corner.x / corners.size();
            cy += corner.y / corners.size();
        }
        for (PointF corner : corners) {
            // Goes 80% of the way from the centroid to each corner, e.g. for (0,0), (1,0), (1,1),
            // (0,1) a 500 × 500 cell is sampled at (50, 50), (450, 50) and so on.
            float x = (cx + (corner.x - cx) * 0.8f) * cell.getWidth();
            float y = (cy + (corner.y - cy) * 0.8f) * cell.getHeight();
            assertColor(color, shown.getPixel((int) x, (int) y));
        }
    }

    private static int cellPixel(int index) {
        FrameImageView cell = CollageLayout.cachedItemViews.get(index);
        // The cell is drawn alone and sampled at its centre.
        return draw(cell).getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Both colours are printed as eight hex digits to show the mismatch.
        assertTrue(String.format("expected #%08x, was #%08x", expected, actual), near(expected, actual));
    }

    /** Colours survive JPEG only approximately. */
    private static boolean near(int expected, int actual) {
        // Each of red, green and blue may differ by at most 39, and alpha is ignored; (230, 20,
        // 10) counts as red (255, 0, 0).
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }
}
