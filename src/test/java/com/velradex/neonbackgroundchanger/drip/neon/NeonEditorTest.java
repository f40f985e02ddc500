package com.velradex.neonbackgroundchanger.drip.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.stickers.FrameStateItem;
import neon.ui.adapters.FontItemViewHolder;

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
        assertEquals(Color.TRANSPARENT, cut.getPixel(2, 2));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    /** A neon frame chosen from the frames tab, then saved: the share screen gets the saved picture. */
    @Test
    public void chosenFrameIsSavedAndShared() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        activity.findViewById(R.id.frame).performClick();
        activity.findViewById(R.id.frames).performClick();
        idle(100);
        activity.neonRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        assertEquals(R.drawable.frame_bg3, shadowOf(activity.neonImageOne.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.frame_fg3, shadowOf(activity.neonImageTwo.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.save).performClick();
        Intent share = waitForStart(PortraitShareActivity.class);
        Media media = share.getParcelableExtra("media_object");
        NeonBgChangerCategoryData data = share.getParcelableExtra("user_object");
        assertEquals("Neon_Frames", data.name);
        assertEquals(2, data.code);
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(Uri.parse(media.uri)));
        assertEquals(activity.captureLayout.getWidth(), saved.getWidth());
    }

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

    /** Two texts typed in the editor's dialog, each restyled from the text panel. */
    @Test
    public void typedTextsBecomeStyledStickers() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        FrameStateItem first = addText(activity, "Hello", 3, 300);
        FrameStateItem second = addText(activity, "Neon", 5, 1100);
        assertEquals(2, activity.stickerView.stickers.size());
        assertEquals("Hello", first.text);
        assertEquals("Neon", second.text);
        assertEquals(3, first.settings.fontIndex);
        assertEquals(5, second.settings.fontIndex);
        assertNotEquals(first.textPaint.getTypeface(), second.textPaint.getTypeface());
        assertNotEquals(first.textPaint.getColor(), second.textPaint.getColor());
    }

    static FrameStateItem addText(NeonBackgroundChangerActivity activity, String text, int font, int colour) throws Exception {
        activity.findViewById(R.id.text).performClick();
        assertTrue(activity.inputDialog.isShowing());
        activity.textInput.setText(text);
        activity.inputDialog.findViewById(R.id.done_text_dialog).performClick();
        idle(400);
        FrameStateItem item = (FrameStateItem) activity.stickerView.currentSticker;
        activity.findViewById(R.id.font_layout).performClick();
        idle(100);
        ((FontItemViewHolder) activity.filterRecycler.findViewHolderForAdapterPosition(font)).touchArea.performClick();
        idle(200);
        activity.findViewById(R.id.color_layout).performClick();
        idle(100);
        activity.colorSeekBarFirst.setProgress(colour);
        idle(100);
        return item;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static NeonBackgroundChangerActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "person.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 200, 200));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(100, 100, 200, 350, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, NeonBackgroundChangerActivity.class).putExtra("photo", Uri.fromFile(photo).toString());
        ActivityController<NeonBackgroundChangerActivity> controller = Robolectric.buildActivity(NeonBackgroundChangerActivity.class, intent).setup();
        NeonBackgroundChangerActivity activity = controller.get();
        waitFor(() -> activity.stickerView != null);
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
