/*
 * Handles the results of screens opened from the background-changer editor; the shown code creates
 * it with id 0 for the sticker picker and id 1 for the erase screen. A result for id 0 decodes the
 * chosen image, either a bundled sticker resource or a file, and adds it to the sticker view. A
 * result for any other id installs the edited bitmap that AnalyticsTracker holds as the main
 * image. Each path acts only on RESULT_OK.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;

import analytics.AnalyticsTracker;
import app.media.ResultCallback;
import app.stickers.ImageItem;
import app.stickers.StickerResources;

/**
 * The constructor stores the action code and the holder, and onActivityResult switches on that
 * code when the launched screen returns.
 */
public final class BackgroundChangerResultCallback implements ResultCallback {
    public final int actionId;
    public final BackgroundChangerInitCallback holder;

    public BackgroundChangerResultCallback(BackgroundChangerInitCallback backgroundChangerInitCallback, int actionCode) {
        this.actionId = actionCode;
        this.holder = backgroundChangerInitCallback;
    }

    @Override // app.media.ResultCallback
    public final void onActivityResult(Object obj) {
        int action = this.actionId;
        // Keeps the value 0 when there are no extras, but that case returns before the value is
        // used.
        int clickPosition = 0;
        BackgroundChangerInitCallback backgroundChangerInitCallback = this.holder;
        switch (action) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK, so a cancelled picker adds nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    try {
                        // A RESULT_OK with no data Intent makes this call throw
                        // NullPointerException, which the outer catch prints.
                        BaseBundle extras = intent.getExtras();
                        String fromWhichTab = null;
                        String path;
                        if (extras != null) {
                            fromWhichTab = extras.getString("fromWhichTab");
                            clickPosition = extras.getInt("clickPosition");
                            path = extras.getString("path");
                        } else {
                            path = null;
                        }
                        // Both extras must be present. Even the sticker tab, which decodes by
                        // index rather than by path, needs a non-null "path" string.
                        if (path == null || fromWhichTab == null) {
                            return;
                        }
                        // Any tab name other than "stickerTab" is handled as a file path.
                        boolean isStickerTab = fromWhichTab.equals("stickerTab");
                        com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                        try {
                            // From the sticker tab, the bundled image at
                            // stickerIds[clickPosition] is decoded, and any other tab decodes
                            // the file at the path. An index out of range throws and is logged
                            // without adding a sticker.
                            ImageItem imageItem = isStickerTab
                                    ? new ImageItem(BitmapFactory.decodeResource(backgroundChangerWithCategoryActivity.getResources(), StickerResources.stickerIds[clickPosition]))
                                    : new ImageItem(BitmapFactory.decodeFile(path));
                            backgroundChangerWithCategoryActivity.textStickerView.addSticker(imageItem);
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                // Any result other than RESULT_OK with isEdit set to true leaves the current image
                // and originalBitmap unchanged.
                ActivityResult activityResult2 = (ActivityResult) obj;
                // The edited bitmap is read from AnalyticsTracker.resultBitmap, not from the
                // intent. The same reference becomes the foreground and originalBitmap.
                if (activityResult2.getResultCode() == -1 && activityResult2.getData().getBooleanExtra("isEdit", false)) {
                    com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity2 = backgroundChangerInitCallback.activity;
                    backgroundChangerWithCategoryActivity2.segmentedBitmap = AnalyticsTracker.resultBitmap;
                    backgroundChangerWithCategoryActivity2.mainImageView.setImageBitmap(AnalyticsTracker.resultBitmap);
                    AnalyticsTracker.originalBitmap = AnalyticsTracker.resultBitmap;
                    return;
                }
                return;
        }
    }
}
