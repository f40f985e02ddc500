/*
 * Robolectric tests that drive the editor's text and sticker features through their real screens
 * and then check what the editor's sticker view holds. For stickers, pickSticker clicks the
 * editor's sticker button, builds the StickersActivity it started for a result, lets the test tap
 * a bundled cell or a downloaded pack's cell, and hands the result back to the editor. For text,
 * addText types into the editor's input dialog and then restyles the new FrameStateItem from the
 * font and colour panels. Each UI step is followed by idle or waitFor from NeonEditorTest before
 * anything is asserted. The standalone text screen and the collage maker's smiley tab are covered
 * the same way.
 */
package com.velradex.neonbackgroundchanger.drip.neon;

import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.idle;
import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.open;
import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.photoIntent;
import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.TextActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.smileys.SmileyViewHolder2;
import app.smileys.SmileysFragment9;
import app.sticker.DialogCountdownTimer;
import app.sticker.DownloadStickerFragment;
import app.sticker.SmileyStickersFragment;
import app.stickers.FrameStateItem;
import app.stickers.ImageItem;
import neon.ui.adapters.FontItemViewHolder;
import neon.ui.adapters.FontViewHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickersTest {

    /** A bundled sticker picked on the sticker screen comes back to the editor and is added. */
    @Test
    public void bundledStickerIsAdded() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        // Taps the second cell (index 1) of the first tab, which holds bundled stickers.
        pickSticker(neon, stickers -> tapCell(stickers, 0, 1));
        assertEquals(1, neon.stickerView.stickers.size());
        // A sticker picked from a grid is added as an ImageItem, not as a text FrameStateItem.
        assertTrue(neon.stickerView.stickers.get(0) instanceof ImageItem);
    }

    /**
     * A sticker pack downloaded from the content server behind the rewarded ad opens its tab;
     * one of its stickers is added to the editor.
     */
    @Test
    public void downloadedPackStickerIsAdded() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        // Consumer.accept cannot throw checked exceptions, so this lambda rewraps failures from
        // tapPack as an AssertionError and the test still fails.
        pickSticker(neon, stickers -> {
            try {
                tapPack(stickers, "smiley1");
                // The download finishes asynchronously; the family's tab index stays at zero or
                // below until a tab opens for it.
                waitFor(() -> stickers.smileyTabIndex > 0);
                // After one pack the family directory holds exactly PACK_SIZE files.
                assertEquals(StickersActivity.PACK_SIZE, StickersActivity.familyDirectory(stickers, "smiley1").list().length);
                // A stored pack leaves the download list, so one entry fewer than PACKS.
                assertEquals(StickersActivity.PACKS.length - 1, stickers.downloadStickers.size());
                // A second pack of the same family joins the family's tab.
                int smileyTab = stickers.smileyTabIndex;
                tapPack(stickers, "smiley2");
                // No new tab opens for a second pack of the same family, so the wait is on the
                // download list shrinking by a second entry.
                waitFor(() -> stickers.downloadStickers.size() == StickersActivity.PACKS.length - 2);
                assertEquals(smileyTab, stickers.smileyTabIndex);
                // The family tab's fragment now lists the paths of both packs, 2 × PACK_SIZE.
                assertEquals(2 * StickersActivity.PACK_SIZE, ((SmileyStickersFragment) stickers.getFragment(smileyTab)).paths.size());
                tapCell(stickers, smileyTab, 2);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The sticker picked from the downloaded pack is the editor's only sticker, so it sits at
        // index 0.
        ImageItem added = (ImageItem) neon.stickerView.stickers.get(0);
        assertEquals(128, added.bitmap.getWidth());
    }

    /** A pack that cannot be stored stays on the download tab, and no tab opens for it. */
    @Test
    public void failedDownloadKeepsPack() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        neon.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(neon).getNextStartedActivityForResult();
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, started.intent).setup().get();
        waitFor(() -> stickers.pagerAdapter != null);
        // A plain file is created where the pack's family directory would go, so the pack cannot
        // be stored there; createNewFile returns true only when nothing existed at that path.
        File family = StickersActivity.familyDirectory(stickers, "love1");
        family.getParentFile().mkdirs();
        assertTrue(family.createNewFile());
        // The download runs at once on this thread, so its end is known without waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            tapPack(stickers, "love1");
        } finally {
            // Restores the default schedulers even if tapPack throws, so later tests use real
            // background threads again.
            RxJavaPlugins.reset();
        }
        idle(100);
        // After the failure the download dialog is closed, all PACKS remain on the download tab,
        // loveTabIndex stays -1 (no tab), and the screen stays open.
        assertFalse(stickers.downloadDialog.isShowing());
        assertEquals(StickersActivity.PACKS.length, stickers.downloadStickers.size());
        assertEquals(-1, stickers.loveTabIndex);
        assertFalse(stickers.isFinishing());
    }

    /** Taps the pack on the download tab and watches the rewarded ad through. */
    static void tapPack(StickersActivity stickers, String pack) throws Exception {
        // Switches pages without smooth scrolling, so the page is in place after a short idle.
        stickers.viewPager.setCurrentItem(stickers.downloadTabIndex, false);
        idle(100);
        DownloadStickerFragment downloads = (DownloadStickerFragment) stickers.pagerAdapter.getItem(stickers.downloadTabIndex);
        int position = 0;
        // Linear search by title; a title not in the list ends in an IndexOutOfBoundsException
        // from get rather than a loop past the end.
        while (!stickers.downloadStickers.get(position).title.equals(pack)) {
            position++;
        }
        // Scrolls the row into view first, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        downloads.sticker.scrollToPosition(position);
        idle(100);
        downloads.sticker.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_relative).performClick();
        idle(100);
        // The countdown dialog (cwpd) must be showing after the tap; idling past COUNTDOWN_MS lets
        // the countdown run out before the caller checks the download.
        assertTrue(downloads.cwpd.isShowing());
        idle(DialogCountdownTimer.COUNTDOWN_MS + 100);
    }

    /** Two texts typed in the editor's dialog, each restyled from the text panel. */
    @Test
    public void typedTextsBecomeStyledStickers() throws Exception {
        NeonBackgroundChangerActivity activity = open();
        // Font 3 with colour progress 300 for the first text, font 5 with progress 1100 for the
        // second, so their typefaces and colours must differ.
        FrameStateItem first = addText(activity, "Hello", 3, 300);
        FrameStateItem second = addText(activity, "Neon", 5, 1100);
        assertEquals(2, activity.stickerView.stickers.size());
        assertEquals("Hello", first.text);
        assertEquals("Neon", second.text);
        assertEquals(3, first.settings.fontIndex);
        assertEquals(5, second.settings.fontIndex);
        assertNotEquals(first.textPaint.getTypeface(), second.textPaint.getTypeface());
        assertNotEquals(first.textPaint.getColor(), second.textPaint.getColor());
        // The size panel's opacitySeekBar acts on the current sticker only, and that is the second
        // text because it was added last.
        activity.findViewById(R.id.size_layout).performClick();
        activity.opacitySeekBar.setProgress(15);
        // Progress 15 gives a shadow dx of 1.5 on the second text, a tenth of the progress, while
        // the first text keeps 0.
        assertEquals(1.5f, second.textPaint.getShadowLayerDx(), 0.01);
        assertEquals(0f, first.textPaint.getShadowLayerDx(), 0.01);
    }

    /**
     * Returns the text sticker created by the dialog, read as the view's currentSticker before the
     * panels change it; font is an adapter position in the font list and colour a progress on the
     * first colour bar.
     */
    static FrameStateItem addText(NeonBackgroundChangerActivity activity, String text, int font, int colour) throws Exception {
        activity.findViewById(R.id.text).performClick();
        assertTrue(activity.inputDialog.isShowing());
        activity.textInput.setText(text);
        activity.inputDialog.findViewById(R.id.done_text_dialog).performClick();
        // Waits for the dialog to close and the new sticker to become the current one.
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

    /** The selected text is edited in the dialog; confirming unchanged text leaves it as it was. */
    @Test
    public void selectedTextIsEdited() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        FrameStateItem item = addText(neon, "Hello", 1, 300);
        // Tapping the content area with a text selected reopens the dialog prefilled with that
        // text.
        neon.contentLayout.performClick();
        assertEquals("Hello", neon.textInput.getText().toString());
        neon.textInput.setText("Hello there");
        neon.inputDialog.findViewById(R.id.done_text_dialog).performClick();
        idle(400);
        assertEquals("Hello there", item.text);
        // Confirming the dialog a second time without changes closes it without adding a second
        // sticker or changing the text.
        neon.contentLayout.performClick();
        neon.inputDialog.findViewById(R.id.done_text_dialog).performClick();
        idle(400);
        assertFalse(neon.inputDialog.isShowing());
        assertEquals(1, neon.stickerView.stickers.size());
        assertEquals("Hello there", item.text);
    }

    /** A sticker follows a drag, and its delete corner removes it. */
    @Test
    public void stickerIsDraggedAndDeleted() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        FrameStateItem item = addText(neon, "Hello", 1, 300);
        TextStickerView view = neon.stickerView;
        // The mapped centre is in the view's coordinates, so touches at it land on the sticker.
        PointF centre = item.getMappedCenter();
        // A down, move and up sequence drags the sticker by (40, 10); its centre must follow
        // within half a pixel.
        view.dispatchTouchEvent(NeonEditorTest.touch(MotionEvent.ACTION_DOWN, centre.x, centre.y));
        view.dispatchTouchEvent(NeonEditorTest.touch(MotionEvent.ACTION_MOVE, centre.x + 40, centre.y + 10));
        view.dispatchTouchEvent(NeonEditorTest.touch(MotionEvent.ACTION_UP, centre.x + 40, centre.y + 10));
        assertEquals(centre.x + 40, item.getMappedCenter().x, 0.5);
        assertEquals(centre.y + 10, item.getMappedCenter().y, 0.5);
        // corners[0] and corners[1] are the x and y of the first mapped corner, where the delete
        // control sits.
        float[] corners = item.getMappedCorners();
        view.dispatchTouchEvent(NeonEditorTest.touch(MotionEvent.ACTION_DOWN, corners[0], corners[1]));
        view.dispatchTouchEvent(NeonEditorTest.touch(MotionEvent.ACTION_UP, corners[0], corners[1]));
        assertTrue(view.stickers.isEmpty());
    }

    /** The dialog takes at most 32 characters and says so. */
    @Test
    public void tooLongTextIsCut() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        neon.findViewById(R.id.text).performClick();
        // This text has 43 characters; the dialog keeps only the first 32 and shows the
        // maximum-length toast.
        neon.textInput.setText("A text that is far too long for one sticker");
        assertEquals(32, neon.textInput.getText().length());
        assertEquals(neon.getString(R.string.maximum_length_reached), ShadowToast.getTextOfLatestToast());
    }

    /** The text screen: 27 bundled fonts in three columns; the tapped font, colour and text come back. */
    @Test
    public void textScreenReturnsStyledText() {
        // Built directly, without an intent from the editor.
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        RecyclerView fonts = text.findViewById(R.id.fonts_recycler);
        assertEquals(27, fonts.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) fonts.getLayoutManager()).getSpanCount());
        ((FontViewHolder) fonts.findViewHolderForAdapterPosition(4)).fontNameView.performClick();
        assertSame(text.typefaces.get(4), text.editText.getTypeface());
        SeekBar colors = text.findViewById(R.id.color_seek_bar);
        // each segment starts where the one before ends: blue, then cyan, then magenta
        colors.setProgress(256);
        assertEquals(Color.BLUE, text.editText.getCurrentTextColor());
        colors.setProgress(768);
        assertEquals(Color.CYAN, text.editText.getCurrentTextColor());
        colors.setProgress(1280);
        assertEquals(Color.MAGENTA, text.editText.getCurrentTextColor());
        // Progress 300 is 44 steps past the blue point at 256, and the expected result colour (0,
        // 44, 211) has green 44 and blue 255 − 44.
        colors.setProgress(300);
        text.editText.setText("Neon");
        // The done action puts text, font file name and colour into the result intent and finishes
        // the screen.
        text.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Neon", result.getStringExtra("text"));
        // The font extra is the file name at the same index (4) as the tapped typeface.
        assertEquals(text.fontFileNames[4], result.getStringExtra("font"));
        assertEquals(Color.rgb(0, 44, 211), result.getIntExtra("color", 0));
        assertTrue(text.isFinishing());
    }

    /** In the collage maker the Smileys tab shows the smiley set; a tapped smiley is added as a sticker. */
    @Test
    public void smileyIsAddedToCollage() throws Exception {
        photoIntent();
        String photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/person.png").getPath();
        // The same photo is passed twice in selectedImagePaths.
        ArrayList<String> paths = new ArrayList<>(java.util.Arrays.asList(photo, photo));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameDetailActivity.class).putExtra("selectedImagePaths", paths);
        FrameDetailActivity collage = Robolectric.buildActivity(FrameDetailActivity.class, intent).setup().get();
        idle(500);
        // Opens the sticker bar; its pager's first page is the smiley fragment.
        collage.stickerLytBottomText.performClick();
        idle(500);
        SmileysFragment9 smileys = (SmileysFragment9) ((FragmentPagerAdapter) collage.stickerViewPager.getAdapter()).getItem(0);
        // The first page's adapter is set to smiley category 9.
        assertEquals(9, smileys.adapter.category);
        ((SmileyViewHolder2) smileys.recyclerView.findViewHolderForAdapterPosition(3)).smileImage.performClick();
        assertEquals(1, collage.textStickerView.stickers.size());
        assertTrue(collage.textStickerView.stickers.get(0) instanceof ImageItem);
    }

    /** Opens the sticker screen from the editor, lets choose tap a sticker, hands the result back. */
    static void pickSticker(NeonBackgroundChangerActivity neon, Consumer<StickersActivity> choose) throws Exception {
        // The editor starts the sticker screen for a result; its intent is taken from the shadow
        // and built into a live StickersActivity.
        neon.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(neon).getNextStartedActivityForResult();
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, started.intent).setup().get();
        // Tabs are built asynchronously; choose may only run once the adapter exists and has at
        // least one page.
        waitFor(() -> stickers.pagerAdapter != null && stickers.pagerAdapter.getCount() > 0);
        choose.accept(stickers);
        idle(400);
        // A tap on a sticker must finish the sticker screen, which also sets its result.
        assertTrue(stickers.isFinishing());
        // receiveResult delivers the sticker screen's result code and intent to the editor's
        // onActivityResult under the original request.
        shadowOf(neon).receiveResult(started.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        idle(100);
    }

    /** Shows tab number tab and taps its grid cell number cell. */
    static void tapCell(StickersActivity stickers, int tab, int cell) {
        stickers.viewPager.setCurrentItem(tab, false);
        idle(100);
        // Takes the page's view from the adapter's fragment, so the tab must have been shown and
        // laid out by the idle above.
        View page = stickers.pagerAdapter.getItem(tab).getView();
        GridView grid = page.findViewById(R.id.sticker_grid);
        // GridView children exist only for visible cells, starting at the first visible position,
        // so the cell number is shifted by it.
        View item = grid.getChildAt(cell - grid.getFirstVisiblePosition());
        item.performClick();
    }
}
