/*
 * Receives bitmaps loaded by Glide and hands each one to the screen stored in target, with kind
 * giving that screen's type. Kinds 0 and 2 store the bitmap in AnalyticsTracker.currentBitmap,
 * pass it to the activity and dismiss its loading dialog. Kind 1, the blur screen, and any other
 * kind, the neon screen, show the bitmap and then run image segmentation on it. Success and
 * failure go to per-screen listeners, and stopWhenDone stops the analyzer once the task finishes.
 * Glide calls onResourceReady, which only casts the resource and calls applyBitmap.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.io.IOException;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import app.overlay.ResultHandler;
import analytics.AnalyticsTracker;

public final class BitmapTarget extends CustomTarget {

    /**
     * Cast in applyBitmap to BackgroundChangerInitCallback, BlurBackground, DripSetupCallback or
     * NeonBackgroundChangerActivity, depending on kind.
     */
    public final Object target;
    public final int kind;

    public final void applyBitmap(Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                try {
                    BackgroundChangerInitCallback modernCaller = (BackgroundChangerInitCallback) this.target;
                    // A destroyed or finishing activity gets nothing, so currentBitmap is left
                    // unchanged as well.
                    if (!modernCaller.activity.isDestroyed()) {
                        if (modernCaller.activity.isFinishing()) {
                            return;
                        }
                        AnalyticsTracker.currentBitmap = bitmap;
                        modernCaller.activity.startSegmentation(bitmap);
                        // The dialog is dismissed only if it exists, is showing and the activity
                        // is still alive.
                        if (modernCaller.activity.progressDialog != null) {
                            if (modernCaller.activity.progressDialog.isShowing()) {
                                if (!modernCaller.activity.isFinishing()) {
                                    if (!modernCaller.activity.isDestroyed())
                                        modernCaller.activity.progressDialog.dismiss();
                                }
                            }
                        }
                    }
                    // Any exception above is printed and the switch is left through break.
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1: {
                BlurBackground blurBgActivity = (BlurBackground) this.target;
                blurBgActivity.sourceBitmap = bitmap;
                // When editing, the saved blur level in blurCategoryData.code is restored on the
                // seek bar; a code of 0 shows the bitmap unblurred.
                if (blurBgActivity.isMelbeRaEdit) {
                    blurBgActivity.blurSeekBar.setProgress(blurBgActivity.blurCategoryData.code);
                    if (blurBgActivity.blurCategoryData.code == 0) {
                        blurBgActivity.backgroundView.setImageBitmap(blurBgActivity.sourceBitmap);
                    } else {
                        blurBgActivity.backgroundView.setImageBitmap(blurBgActivity.blurBitmap(blurBgActivity.sourceBitmap, blurBgActivity.blurCategoryData.code));
                    }
                } else {
                    // A new image starts at blur level 8, and 8 is recorded in
                    // blurCategoryData.code so later reads match the view.
                    blurBgActivity.backgroundView.setImageBitmap(blurBgActivity.blurBitmap(bitmap, 8));
                    blurBgActivity.blurCategoryData.code = 8;
                }
                Runnable postAction = new ActionRunnable(this, 0);
                blurBgActivity.backgroundView.post(postAction);
                Bitmap sourceBitmap = blurBgActivity.sourceBitmap;
                // Segment the loaded image to separate the foreground from the background
                MLImageSegmentationSetting segmentationSetting = (new MLImageSegmentationSetting.Factory()).setAnalyzerType(0).setScene(200).setExact(true).create();
                MLImageSegmentationAnalyzer segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(segmentationSetting);
                MLFrame frame = (new MLFrame.Creator()).setBitmap(sourceBitmap).create();
                Task analysisTask = segmentationAnalyzer.asyncAnalyseFrame(frame);
                // Success goes to BlurBackgroundCallback kind 1 and failure to kind 2, both on the
                // same activity.
                analysisTask.addOnSuccessListener(new BlurBackgroundCallback(blurBgActivity, 1));
                analysisTask.addOnFailureListener(new BlurBackgroundCallback(blurBgActivity, 2));
                stopWhenDone(analysisTask, segmentationAnalyzer);
                break;
            }
            case 2: {
                try {
                    DripSetupCallback caller = (DripSetupCallback) this.target;
                    // A bitmap with zero width or height is not shown; a toast is displayed
                    // instead. The loading dialog is dismissed in both cases.
                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        AnalyticsTracker.currentBitmap = bitmap;
                        caller.activity.showRevealDialog(bitmap);
                    } else {
                        Toast.makeText(caller.activity.getApplicationContext(), caller.activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    if (caller.activity.loadingDialog != null && caller.activity.loadingDialog.isShowing()) {
                        caller.activity.loadingDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            default: {
                AnalyticsTracker.currentBitmap = bitmap;
                NeonBackgroundChangerActivity neonActivity = (NeonBackgroundChangerActivity) this.target;
                neonActivity.backgroundImage.setImageBitmap(bitmap);
                neonActivity.backgroundImage.post(new ActionRunnable(this, 14));
                // The dialog is built on the context held by dialogContextRef rather than on the
                // activity itself.
                neonActivity.loadingDialog = new ProgressDialog((Context) neonActivity.dialogContextRef.get());
                neonActivity.loadingDialog.setMessage(neonActivity.getString(R.string.loading_text));
                // 0 is ProgressDialog.STYLE_SPINNER; the dialog cannot be cancelled, so it stays
                // up until code closes it.
                neonActivity.loadingDialog.setProgressStyle(0);
                neonActivity.loadingDialog.setCancelable(false);
                neonActivity.loadingDialog.show();
                MLImageSegmentationSetting segmentationSetting = (new MLImageSegmentationSetting.Factory()).setAnalyzerType(0).setScene(200).setExact(true).create();
                MLImageSegmentationAnalyzer segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(segmentationSetting);
                // currentBitmap was set at the top of this branch, so the frame uses the bitmap
                // that was just loaded.
                MLFrame frame = (new MLFrame.Creator()).setBitmap(AnalyticsTracker.currentBitmap).create();
                Task analysisTask = segmentationAnalyzer.asyncAnalyseFrame(frame);
                // Segmentation success goes to ResultHandler kind 6 and failure to kind 7.
                analysisTask.addOnSuccessListener(new ResultHandler(neonActivity, 6));
                analysisTask.addOnFailureListener(new ResultHandler(neonActivity, 7));
                stopWhenDone(analysisTask, segmentationAnalyzer);
                break;
            }
        }
    }

    /**
     * The complete listener fires after either success or failure, so the analyzer is stopped once
     * per task. An IOException from stop() is printed and ignored.
     */
    private static void stopWhenDone(Task task, final MLImageSegmentationAnalyzer analyzer) {
        task.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task completed) {
                try {
                    analyzer.stop();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public BitmapTarget(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch does the same cast and call; a resource that is not a Bitmap throws
     * ClassCastException here.
     */
    public final void onResourceReady(Object resource) {
        switch(this.kind) {
            case 0:
                this.applyBitmap((Bitmap)resource);
                break;
            case 1:
                this.applyBitmap((Bitmap)resource);
                break;
            case 2:
                this.applyBitmap((Bitmap)resource);
                break;
            default:
                this.applyBitmap((Bitmap)resource);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The transition is ignored.
        onResourceReady(resource);
    }
}
