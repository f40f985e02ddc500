/*
 * Covers NeonBackgroundChangerActivity with native graphics. photoIntent writes a 300×400 grey PNG
 * with a red rectangle under DCIM, registers MediaProvider, looks the file up by its name, and
 * passes its content URI as the "photo" extra. After setup the editor puts the cut-out person in
 * foregroundImage and creates stickerView, which open() waits for. The tests check the cut-out,
 * frame choice and saving to PortraitShareActivity, reopening a saved record, the back dialog,
 * drag and pinch on both neon layers, the eraser round trip through AnalyticsTracker's static
 * bitmaps, and ResultHandler's failure path. The helpers poll the main looper with short real
 * sleeps, so work on other threads can finish.
 */
package com.velradex.neonbackgroundchanger.drip.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.overlay.ResultHandler;
import app.storage.GallerySaver;
import com.android.providers.media.MediaProvider;
import templates.TemplateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import analytics.AnalyticsTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeonEditorTest {

    @Test
    public void pickedPhotoIsCutOut() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        Bitmap cut = ((BitmapDrawable) activity.foregroundImage.getDrawable()).getBitmap();
        // The corner (2, 2) lies in the grey background and must be cleared. If the cut keeps the
        // 300×400 size, the centre (150, 200) falls inside the red rectangle spanning x 100–200
        // and y 100–350.
        assertEquals(Color.TRANSPARENT, cut.getPixel(2, 2));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    /** A neon frame chosen from the frames tab, then saved: the share screen gets the saved picture. */
    @Test
    public void chosenFrameIsSavedAndShared() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        // The frame button opens the frame tools, and frames then shows the neon frame list in
        // neonRecycler.
        activity.findViewById(R.id.frame).performClick();
        activity.findViewById(R.id.frames).performClick();
        idle(100);
        // Position 2 is the third frame: it sets frame_bg3 behind and frame_fg3 in front, and it
        // is saved as code 2.
        activity.neonRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        assertEquals(R.drawable.frame_bg3, shadowOf(activity.neonImageOne.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.frame_fg3, shadowOf(activity.neonImageTwo.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.save).performClick();
        // Saving does not start the share screen at once, so waitForStart polls for it.
        Intent share = waitForStart(PortraitShareActivity.class);
        Media media = share.getParcelableExtra("media_object");
        NeonBgChangerCategoryData data = share.getParcelableExtra("user_object");
        assertEquals("Neon_Frames", data.name);
        assertEquals(2, data.code);
        // The file name comes from the Media object, under Pictures/ALBUM in external storage; its
        // size equals captureLayout, so the capture is saved at 1:1.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + GallerySaver.ALBUM + "/" + media.name);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(activity.captureLayout.getWidth(), saved.getWidth());
        assertEquals(activity.captureLayout.getHeight(), saved.getHeight());
    }

    /** Saved without choosing a frame: the first spiral is kept, and back then leaves at once. */
    @Test
    public void savedWithoutFrameLeavesWithoutSheet() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        activity.findViewById(R.id.save).performClick();
        // With no choice made, the record holds the default Neon_Spiral with code 0.
        NeonBgChangerCategoryData data = waitForStart(PortraitShareActivity.class).getParcelableExtra("user_object");
        assertEquals("Neon_Spiral", data.name);
        assertEquals(0, data.code);
        activity.onBackPressed();
        // After a save, back finishes without ever creating the exit dialog.
        assertNull(activity.exitDialog);
        assertTrue(activity.isFinishing());
    }

    /** A saved neon record reopens its category and frame: wings keep one layer. */
    @Test
    public void savedRecordReopensItsFrame() throws Exception {
        NeonBgChangerCategoryData record = new NeonBgChangerCategoryData();
        record.name = "Neon_Wings";
        record.code = 4;
        NeonBackgroundChangerActivity activity = Robolectric.buildActivity(NeonBackgroundChangerActivity.class,
                photoIntent().putExtra("photo_neon_data", record)).setup().get();
        waitFor(() -> activity.stickerView != null);
        assertTrue(activity.isMelbeRaEdit);
        assertEquals(R.drawable.wings_bg2, shadowOf(activity.neonImageOne.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.neonImageTwo.getVisibility());
        assertEquals(activity.wingIds.length, activity.neonRecycler.getAdapter().getItemCount());
        // The list holds one item for each entry of wingIds, and its listener is a ResultHandler
        // of kind 3.
        assertEquals(3, ((ResultHandler) ((TemplateAdapter) activity.neonRecycler.getAdapter()).listener).kind);
    }

    /** Back with unsaved work asks first: cancel stays, ok leaves. */
    @Test
    public void backWithUnsavedWorkAsks() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // Cancel only dismisses the dialog; the editor stays open.
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second back shows the dialog again, and ok finishes the editor.
        activity.exitDialog.findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A drag moves both neon layers with the finger; a pinch to twice the span doubles them. */
    @Test
    public void dragAndPinchMoveNeonLayers() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        ViewGroup area = activity.captureLayout;
        float x = area.getWidth() / 2f;
        float y = area.getHeight() / 2f;
        // A drag from the centre to (x + 30, y + 20) should move both layers by 30 and 20; one
        // axis is read from each layer.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 20));
        assertEquals(30, activity.neonImageOne.getTranslationX(), 0.5);
        assertEquals(20, activity.neonImageTwo.getTranslationY(), 0.5);

        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // A second pointer goes down 40 px to the right, and the shifted 1 marks pointer index 1.
        // The move then widens the span from 40 to 80, so 80 / 40 = 2 is the expected scale.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + 80, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 80, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        assertEquals(2, activity.neonImageOne.getScaleX(), 0.05);
        assertEquals(2, activity.neonImageTwo.getScaleY(), 0.05);
    }

    /** Erase hands the cut-out to the eraser; its edited result replaces the cut-out. */
    @Test
    public void eraseResultReplacesCutOut() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        activity.findViewById(R.id.erase).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutoMainActivity.class.getName(), started.intent.getComponent().getClassName());
        // The eraser is started for result with from = 5.
        assertEquals(5, started.intent.getIntExtra("from", 0));
        // Before starting the eraser the editor puts its cut-out instance into
        // AnalyticsTracker.originalBitmap. The test then sets resultBitmap, and on RESULT_OK with
        // isEdit true the editor shows that same instance.
        assertSame(AnalyticsTracker.originalBitmap, ((BitmapDrawable) activity.foregroundImage.getDrawable()).getBitmap());
        Bitmap erased = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        AnalyticsTracker.resultBitmap = erased;
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("isEdit", true));
        assertSame(erased, ((BitmapDrawable) activity.foregroundImage.getDrawable()).getBitmap());
    }

    /** Segmentation failing shows the error and closes the loading dialog; no cut-out appears. */
    @Test
    public void segmentationFailureClosesLoading() throws Exception {
        // Started without running the looper, so the loaded photo is handed over task by task.
        NeonBackgroundChangerActivity activity = Robolectric.buildActivity(NeonBackgroundChangerActivity.class, photoIntent())
                .create().start().postCreate(null).resume().get();
        // Runs one main-looper task at a time, sleeping while the looper is idle so other threads
        // can post, and stops as soon as the loading dialog exists; it tries at most 200 rounds.
        for (int i = 0; i < 200 && activity.loadingDialog == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(activity.loadingDialog.isShowing());
        // Calls onFailure on a ResultHandler of kind 7 made directly, as a failed segmentation
        // would.
        new ResultHandler(activity, 7).onFailure(new IllegalStateException("no segmentation"));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        assertNull(activity.foregroundImage.getDrawable());
    }

    /**
     * Builds a MotionEvent from x, y pairs: n pairs give n pointers with ids 0 to n − 1 and
     * pressure 1. touch(DOWN, x, y) gives one pointer, while the pinch events pass two pairs; the
     * integer division drops an odd trailing value.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Polls up to 100 rounds of 50 ms looper time plus a 20 ms sleep, taking one start from the
     * queue each round. Starts of other classes are taken and skipped, and an AssertionError is
     * thrown if none matches.
     */
    static Intent waitForStart(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * stickerView being set is taken as the sign that the editor has finished loading the photo.
     */
    static NeonBackgroundChangerActivity open() throws Exception {
        NeonBackgroundChangerActivity activity = Robolectric.buildActivity(NeonBackgroundChangerActivity.class, photoIntent()).setup().get();
        waitFor(() -> activity.stickerView != null);
        return activity;
    }

    /**
     * The editor's intent for a photo picked from the device's pictures (the media provider
     * stand-in): a red figure on a grey background.
     */
    static Intent photoIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The PNG is written under external storage before the provider is set up, then found in
        // it by its display name.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/person.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 200, 200));
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(100, 100, 200, 350, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers MediaProvider under the MediaStore authority, so the content resolver's query
        // below reaches it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Uri uri;
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{photo.getName()}, null)) {
            cursor.moveToFirst();
            // The first matching row's _ID is appended to the external images URI to form the
            // photo's content URI.
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        }
        return new Intent(app, NeonBackgroundChangerActivity.class).putExtra("photo", uri.toString());
    }

    /**
     * Works like HomeTestSupport.runUntil but with 50 ms steps and 20 ms sleeps, for at most 200
     * rounds, and it asserts at the end, so a timeout fails as "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
