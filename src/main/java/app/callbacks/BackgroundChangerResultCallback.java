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
 * Handles results of screens launched from BackgroundChangerClickListener. Action 0 is for the
 * sticker pick and any other id for the eraser result.
 */
public final class BackgroundChangerResultCallback implements ResultCallback {
    public final int actionId;
    public final BackgroundChangerInitCallback holder;

    public BackgroundChangerResultCallback(BackgroundChangerInitCallback backgroundChangerInitCallback, int i2) {
        this.actionId = i2;
        this.holder = backgroundChangerInitCallback;
    }

    @Override // app.media.ResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.actionId;
        int i2 = 0;
        BackgroundChangerInitCallback backgroundChangerInitCallback = this.holder;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK, and any other result is ignored.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    try {
                        BaseBundle extras = intent.getExtras();
                        String string = null;
                        String str;
                        // A missing clickPosition reads as 0.
                        if (extras != null) {
                            string = extras.getString("fromWhichTab");
                            i2 = extras.getInt("clickPosition");
                            str = extras.getString("path");
                        } else {
                            str = null;
                        }
                        // Both "path" and "fromWhichTab" must be present, even for the sticker
                        // tab, which never uses the path.
                        if (str == null || string == null) {
                            return;
                        }
                        boolean equals = string.equals("stickerTab");
                        com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                        try {
                            // From the sticker tab, the bundled image at
                            // stickerIds[clickPosition] is decoded, and any other tab decodes
                            // the file at the path. An index out of range throws and is logged
                            // without adding a sticker.
                            ImageItem imageItem = equals
                                    ? new ImageItem(BitmapFactory.decodeResource(backgroundChangerWithCategoryActivity.getResources(), StickerResources.stickerIds[i2]))
                                    : new ImageItem(BitmapFactory.decodeFile(str));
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
