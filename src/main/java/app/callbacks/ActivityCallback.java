/*
 * Turns activity results and list clicks into updates on the drip editor activity reached through
 * the DripSetupCallback host, with kind choosing the behaviour. ButtonClickListener creates kind 1
 * for the AutoMainActivity launch and kind 2 for the StickersActivity launch. Kind 1 swaps in an
 * edited bitmap. Other kinds decode the picked image and add it to the sticker view. A list item
 * click loads category images at that position, whatever the kind.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

import app.media.ResultCallback;
import analytics.AnalyticsTracker;
import app.stickers.ImageItem;
import app.stickers.StickerResources;
import ui.SpecialItemListener;

public final class ActivityCallback implements SpecialItemListener, ResultCallback {

    /**
     * Fixed at construction; picks the branch in both callbacks.
     */
    public final int kind;
    public final DripSetupCallback host;

    public ActivityCallback(DripSetupCallback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onActivityResult(final Object value) {
        DripSetupCallback host = this.host;
        switch(this.kind) {
            case 1: {
                ActivityResult result = (ActivityResult) value;
                // -1 is Activity.RESULT_OK, and the returned intent must also carry isEdit set to
                // true, or the result is ignored.
                if (result.getResultCode() == -1 && result.getData().getBooleanExtra("isEdit", false)) {
                    // The edited image is read from the static AnalyticsTracker.resultBitmap, not
                    // from the intent.
                    Bitmap pendingBitmap = AnalyticsTracker.resultBitmap;
                    DripWithCategoryActivity activity = host.activity;
                    // sourceBitmap and the tool icon are set to the same bitmap so the stored and
                    // shown images match.
                    activity.sourceBitmap = pendingBitmap;
                    activity.toolIcon.setImageBitmap(pendingBitmap);
                    // originalBitmap is set to the same bitmap that is now shown, so later readers
                    // of AnalyticsTracker see the displayed image.
                    AnalyticsTracker.originalBitmap = AnalyticsTracker.resultBitmap;
                }
                return;
            }
            default:{
                ActivityResult result = (ActivityResult) value;
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    try {
                        BaseBundle extras = data.getExtras();
                        // Without extras, pos stays 0 and both strings stay null, so the check
                        // below returns early.
                        int pos = 0;
                        String path = null, fromTab = null;
                        if (extras != null) {
                            fromTab = extras.getString("fromWhichTab");
                            pos = extras.getInt("clickPosition");
                            path = extras.getString("path");
                        }
                        // A missing path or tab name ends the callback without adding anything.
                        if (path == null || fromTab == null) return;
                        // Only an exact "stickerTab" match selects the resource branch; any other
                        // tab name reads a file.
                        boolean sticker = fromTab.equals("stickerTab");
                        ImageItem item;
                        // For the sticker tab, clickPosition indexes stickerIds and path is
                        // only tested for null. For other tabs, path is decoded as a file.
                        if (sticker) {
                            item = new ImageItem(BitmapFactory.decodeResource(
                                    host.activity.getResources(),
                                    StickerResources.stickerIds[pos]));
                        } else {
                            item = new ImageItem(BitmapFactory.decodeFile(path));
                        }
                        host.activity.stickerView.addSticker(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClicked(final int position) {
        // Both branches make the same call, so kind has no effect on item clicks.
        DripSetupCallback host;
        switch(this.kind) {
            default: {
                host = this.host;
                DripWithCategoryActivity.loadCategoryImages(host.activity, position);
                return;
            }
            case 0: {
                host = this.host;
                DripWithCategoryActivity.loadCategoryImages(host.activity, position);
                return;
            }
        }
    }
}
