package com.velradex.neonbackgroundchanger.drip.neon;

import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.idle;
import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.open;
import static com.velradex.neonbackgroundchanger.drip.neon.NeonEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

import app.sticker.DialogCountdownTimer;
import app.sticker.DownloadStickerFragment;
import app.stickers.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickersTest {

    /** A bundled sticker picked on the sticker screen comes back to the editor and is added. */
    @Test
    public void bundledStickerIsAdded() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        pickSticker(neon, stickers -> tapCell(stickers, 0, 1));
        assertEquals(1, neon.stickerView.stickers.size());
        assertTrue(neon.stickerView.stickers.get(0) instanceof ImageItem);
    }

    /**
     * A sticker pack downloaded from the content server behind the rewarded ad opens its tab;
     * one of its stickers is added to the editor.
     */
    @Test
    public void downloadedPackStickerIsAdded() throws Exception {
        NeonBackgroundChangerActivity neon = open();
        pickSticker(neon, stickers -> {
            try {
                tapPack(stickers, "smiley1");
                waitFor(() -> stickers.smileyTabIndex > 0);
                assertEquals(StickersActivity.PACK_SIZE, StickersActivity.familyDirectory(stickers, "smiley1").list().length);
                assertEquals(StickersActivity.PACKS.length - 1, stickers.downloadStickers.size());
                tapCell(stickers, stickers.smileyTabIndex, 2);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ImageItem added = (ImageItem) neon.stickerView.stickers.get(0);
        assertEquals(128, added.bitmap.getWidth());
    }

    /** Taps the pack on the download tab and watches the rewarded ad through. */
    static void tapPack(StickersActivity stickers, String pack) throws Exception {
        stickers.viewPager.setCurrentItem(stickers.downloadTabIndex, false);
        idle(100);
        DownloadStickerFragment downloads = (DownloadStickerFragment) stickers.pagerAdapter.getItem(stickers.downloadTabIndex);
        int position = java.util.Arrays.asList(StickersActivity.PACKS).indexOf(pack);
        downloads.sticker.scrollToPosition(position);
        idle(100);
        downloads.sticker.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_relative).performClick();
        idle(100);
        assertTrue(downloads.cwpd.isShowing());
        idle(DialogCountdownTimer.COUNTDOWN_MS + 100);
    }

    /** Opens the sticker screen from the editor, lets choose tap a sticker, hands the result back. */
    static void pickSticker(NeonBackgroundChangerActivity neon, Consumer<StickersActivity> choose) throws Exception {
        neon.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(neon).getNextStartedActivityForResult();
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, started.intent).setup().get();
        waitFor(() -> stickers.pagerAdapter != null && stickers.pagerAdapter.getCount() > 0);
        choose.accept(stickers);
        idle(400);
        assertTrue(stickers.isFinishing());
        shadowOf(neon).receiveResult(started.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        idle(100);
    }

    /** Shows tab number tab and taps its grid cell number cell. */
    static void tapCell(StickersActivity stickers, int tab, int cell) {
        stickers.viewPager.setCurrentItem(tab, false);
        idle(100);
        View page = stickers.pagerAdapter.getItem(tab).getView();
        GridView grid = page.findViewById(R.id.sticker_grid);
        View item = grid.getChildAt(cell - grid.getFirstVisiblePosition());
        item.performClick();
    }
}
