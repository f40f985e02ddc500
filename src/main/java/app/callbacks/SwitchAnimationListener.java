/*
 * Animation end handler that runs a follow-up action picked by the action code, casting host to
 * the activity type that code expects. Codes 0 and 1 play a one-time rating prompt on a share or
 * exit screen. Code 2 applies the crop screen's current tool: undo, redo, reset, rotate, or
 * starting a background task. Code 3 opens the crop screen chosen in the gallery, and code 4
 * renders the shape crop to a file and returns it. Any other code hides the text panels of a frame
 * detail screen, and start and repeat events do nothing.
 */
package app.callbacks;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.Image_Selection_From_Gallery;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.ShapeCropImageActivity;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews.SomeView;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.media.RatingAnimator;
import task.BackgroundTask;
import crop.CropPath;
import util.FlagUtils;
import compat.ColorResources;
import analytics.AnalyticsTracker;

public final class SwitchAnimationListener implements Animation.AnimationListener {
    /**
     * Selects the branch in onAnimationEnd, and so the class that host must be; a mismatched host
     * throws ClassCastException.
     */
    public final int action;
    public final Object host;

    public SwitchAnimationListener(Object host, final int action) {
        this.action = action;
        this.host = host;
    }

    /**
     * No work is needed when the animation begins; all actions run at its end.
     */
    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        switch (this.action) {
            case 0: {
                final PortraitShareActivity portraitShareActivity = (PortraitShareActivity) this.host;

                // A rating of 0.0 means none is chosen yet, and any set rating skips the prompt.
                // Exceptions, such as a missing view, are printed and the branch returns.
                try {
                    // Plays only while no rating is set. It animates once to 5 stars, hides the
                    // hand image as INVISIBLE so its space stays, and posts ActionRunnable code 3
                    // after 800 ms.
                    if (portraitShareActivity.rating == 0.0f) {
                        final RatingAnimator animationBuilder = portraitShareActivity.ratingBar.getAnimationBuilder();
                        animationBuilder.repeatCount = 0;
                        animationBuilder.interpolator = new LinearInterpolator();
                        animationBuilder.rating = 5.0f;
                        animationBuilder.start();
                        portraitShareActivity.handImage.setVisibility(View.INVISIBLE);
                        portraitShareActivity.mainHandler.postDelayed(new ActionRunnable(this, 3), 800L);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            case 1: {
                final ExitActivity exitActivity = (ExitActivity) this.host;

                try {
                    // Same as action 0 for ExitActivity, with ActionRunnable code 7.
                    if (exitActivity.rating == 0.0f) {
                        final RatingAnimator animationBuilder2 = exitActivity.ratingBar.getAnimationBuilder();
                        animationBuilder2.repeatCount = 0;
                        animationBuilder2.interpolator = new LinearInterpolator();
                        animationBuilder2.rating = 5.0f;
                        animationBuilder2.start();
                        exitActivity.handImageView.setVisibility(View.INVISIBLE);
                        exitActivity.mainHandler.postDelayed(new ActionRunnable(this, 7), 800L);
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                return;
            }

            case 2: {
                CroppingActivity activity = (CroppingActivity) this.host;
                // The tool comes from FlagUtils.ordinal(activity.mode); values 0 to 4 are handled
                // below, and any other value leaves the crop untouched.
                switch (FlagUtils.ordinal(activity.mode)) {
                    default: {
                        return;
                    }
                    case 4: {
                        // The crop view is redrawn and its shared points are synced before
                        // BackgroundTask code 3 starts.
                        activity.cropView.invalidate();
                        activity.cropView.syncSharedPoints();
                        new BackgroundTask(this, 3).execute(new String[0]);
                        return;
                    }
                    case 3: {
                        // SomeView.sharedBitmap is static. The first rotation makes a mutable
                        // ARGB_8888 copy of the source, and each later rotation turns the previous
                        // result another 90 degrees clockwise, so rotations accumulate.
                        final Bitmap sourceBitmap = CroppingActivity.sourceBitmap;
                        if (SomeView.sharedBitmap == null) {
                            SomeView.sharedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        final Matrix matrix = new Matrix();
                        matrix.postRotate(90.0f);
                        SomeView.sharedBitmap = Bitmap.createBitmap(SomeView.sharedBitmap, 0, 0, SomeView.sharedBitmap.getWidth(), SomeView.sharedBitmap.getHeight(), matrix, true);

                        final float width = SomeView.sharedBitmap.getWidth();
                        final float height = SomeView.sharedBitmap.getHeight();
                        final int viewWidth = activity.viewWidth;
                        final int viewHeight = activity.viewHeight;
                        final float aspectRatio = width / height;
                        // Fit the rotated bitmap inside the view while keeping its aspect ratio
                        if (width <= height) {
                            if (width < height) {
                                activity.touchY = viewHeight;
                                activity.touchX = activity.touchY * aspectRatio;
                                if (activity.touchX > viewWidth) {
                                    activity.touchX = viewWidth;
                                    activity.touchY = activity.touchX / aspectRatio;
                                }
                            } else {
                                activity.touchX = (activity.touchY = Math.min(viewWidth, viewHeight));
                            }
                        } else {
                            activity.touchX = viewWidth;
                            activity.touchY = activity.touchX / aspectRatio;
                        }
                        // The scaled bitmap is centered on a transparent view-sized canvas with
                        // integer offsets; for 1080 by 720 in 1080 by 1920, the offsets are 0 and
                        // 600. The result replaces the static CroppingActivity.sourceBitmap.
                        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(SomeView.sharedBitmap, (int) activity.touchX, (int) activity.touchY, true);
                        final Bitmap bitmap2 = Bitmap.createBitmap(activity.viewWidth, activity.viewHeight, Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas(bitmap2);
                        canvas.drawBitmap(scaledBitmap, (canvas.getWidth() - scaledBitmap.getWidth()) / 2, (canvas.getHeight() - scaledBitmap.getHeight()) / 2, null);
                        System.gc();
                        CroppingActivity.sourceBitmap = bitmap2;
                        activity.cropView.invalidate();
                        return;
                    }
                    case 2: {
                        // Reset: the button is tinted as selected, the crop view's resetState runs
                        // when the view exists, and the tint is cleared again in the same call.
                        CroppingActivity.resetButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.options_selected_bg));
                        if (activity.cropView != null) {
                            activity.cropView.resetState();
                        }
                        CroppingActivity.resetButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.Transparent));
                        return;
                    }
                    case 1: {
                        // Redo moves the newest path from undonePaths back to paths and restores
                        // the touch point from it when it has points; with nothing to redo, the
                        // touch point goes to -1000, outside the view. Redo is dimmed to 0.2 alpha
                        // and made unclickable once its stack empties, while undo and reset are
                        // enabled.
                        CroppingActivity.redoButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.options_selected_bg));
                        if (activity.cropView != null) {
                            final SomeView cropView = activity.cropView;
                            cropView.needsRedraw = true;
                            final ArrayList undonePaths = cropView.undonePaths;
                            final int size = undonePaths.size();
                            if (size > 0) {
                                final int lastIndex = size - 1;
                                if (((CropPath) undonePaths.get(lastIndex)).points.size() > 0) {
                                    cropView.touchX = ((CropPath) undonePaths.get(lastIndex)).x;
                                    cropView.touchY = ((CropPath) undonePaths.get(lastIndex)).y;
                                }
                                cropView.paths.add((CropPath) undonePaths.remove(lastIndex));
                            } else {
                                cropView.touchX = -1000.0f;
                                cropView.touchY = -1000.0f;
                            }
                            if (undonePaths.size() <= 0) {
                                CroppingActivity.redoButton.setAlpha(0.2f);
                                CroppingActivity.redoButton.setClickable(false);
                            }
                            CroppingActivity.undoButton.setAlpha(1.0f);
                            CroppingActivity.undoButton.setClickable(true);
                            CroppingActivity.resetButton.setAlpha(1.0f);
                            CroppingActivity.resetButton.setClickable(true);
                            cropView.invalidate();
                        }
                        CroppingActivity.redoButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.Transparent));
                        return;
                    }
                    case 0: {
                        // Undo moves the newest path from paths to undonePaths and sets the touch
                        // point to the new last path. Redo is enabled first. Once no path remains,
                        // undo and reset are dimmed and made unclickable, while a remaining path
                        // keeps redo and reset enabled.
                        CroppingActivity.undoButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.options_selected_bg));
                        CroppingActivity.redoButton.setAlpha(1.0f);
                        CroppingActivity.redoButton.setClickable(true);
                        if (activity.cropView != null) {
                            final SomeView cropView2 = activity.cropView;
                            cropView2.needsRedraw = true;
                            final ArrayList paths = cropView2.paths;
                            final int size2 = paths.size();
                            if (size2 > 0) {
                                cropView2.undonePaths.add((CropPath) paths.remove(size2 - 1));
                                final int size3 = paths.size();
                                if (size3 <= 0) {
                                    cropView2.touchX = -1000.0f;
                                } else {
                                    final int lastIndex = size3 - 1;
                                    cropView2.touchX = ((CropPath) paths.get(lastIndex)).x;
                                    cropView2.touchY = ((CropPath) paths.get(lastIndex)).y;
                                }
                            } else {
                                cropView2.touchX = -1000.0f;
                                cropView2.touchY = 100.0f;
                            }
                            if (paths.size() <= 0) {
                                CroppingActivity.undoButton.setAlpha(0.2f);
                                CroppingActivity.undoButton.setClickable(false);
                                CroppingActivity.resetButton.setAlpha(0.2f);
                                CroppingActivity.resetButton.setClickable(false);
                            } else {
                                CroppingActivity.redoButton.setAlpha(1.0f);
                                CroppingActivity.redoButton.setClickable(true);
                                CroppingActivity.resetButton.setAlpha(1.0f);
                                CroppingActivity.resetButton.setClickable(true);
                            }
                            cropView2.invalidate();
                        }
                        CroppingActivity.undoButton.setBackgroundColor(ColorResources.getColor(activity.getApplicationContext(), R.color.Transparent));
                        return;
                    }
                }
            }

            case 3:
            {
                Image_Selection_From_Gallery gallery = (Image_Selection_From_Gallery) host;
                // gallery.count, mapped through FlagUtils.ordinal, picks the crop screen; values
                // other than 0 and 1 do nothing.
                int categoryId = gallery.count;

                switch (FlagUtils.ordinal(categoryId)) {

                    case 0:
                    {
                        // Hand crop is started for a result with request code 6, and the gallery
                        // stays open to receive it.
                        Intent intent = new Intent(gallery, CroppingActivity.class);
                        intent.putExtra("imageforhandcrop", gallery.imagePath);
                        gallery.startActivityForResult(intent, 6);
                        break;
                    }

                    case 1:
                    {
                        // Shape crop uses FLAG_ACTIVITY_FORWARD_RESULT and the gallery finishes,
                        // so the shape crop's result goes to the activity that started the
                        // gallery, not to the gallery.
                        Intent intent2 = new Intent(gallery, ShapeCropImageActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        intent2.putExtra("imagePathforshape", gallery.imagePath);
                        gallery.startActivity(intent2);
                        gallery.finish();
                        break;
                    }
                }
                break;
            }

            case 4:
            {
                ShapeCropImageActivity activity = (ShapeCropImageActivity) host;
                activity.getClass();

                try {
                    Canvas canvas = new Canvas();
                    // The output matches the shape bitmap's size, and the original is drawn with
                    // drawView's image matrix, keeping its scale and offset. Paint flag 1 is
                    // ANTI_ALIAS_FLAG.
                    Bitmap croppedBitmap = Bitmap.createBitmap(
                            activity.shapeBitmap.getWidth(),
                            activity.shapeBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);

                    canvas.setBitmap(croppedBitmap);

                    Paint paint = new Paint(1);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);

                    // Draw original image
                    canvas.drawBitmap(activity.originalBitmap, activity.drawView.getImageMatrix(), paint);

                    // Cut the shape mask out of the image
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // DST_OUT keeps the image only where the mask is transparent, scaled by the
                    // inverse of the mask's alpha, and the mask is stretched to the full bitmap
                    // rectangle.
                    Rect rect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                    canvas.drawBitmap(activity.shapeDrawable, null, rect, paint);

                    // Reset Xfermode
                    paint.setXfermode(null);

                    // Save the final image
                    File folder = new File(AnalyticsTracker.getStoragePath(activity.getApplicationContext()) + "/Photos Collage/.shape");
                    // The file name is fixed, so each crop overwrites handcrop.png in the .shape
                    // folder under the tracker's storage path; an existing file is deleted and
                    // recreated first.
                    folder.mkdirs();
                    File file = new File(folder, "handcrop.png");
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }

                    FileOutputStream out = null;
                    // The stream is closed after flushing and again in finally, which covers the
                    // failure path. A failed write or compression returns RESULT_CANCELED, and
                    // break skips the OK result.
                    try {
                        out = new FileOutputStream(file);
                        if (!croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IOException("PNG compression failed");
                        }
                        out.flush();
                        out.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                        break;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }

                    // Result contract: RESULT_OK with the absolute path in
                    // "selectedshapeImagepath". If writing the file failed, RESULT_CANCELED is
                    // returned instead.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("selectedshapeImagepath", file.getAbsolutePath());
                    // selectedPostion carries selectedShape alongside the path. Exceptions thrown
                    // before the write, such as while drawing, are only printed, and the activity
                    // neither sets a result nor finishes.
                    resultIntent.putExtra("selectedPostion", activity.selectedShape);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default: {
                // Any other code treats host as FrameDetailActivity and hides both text panels
                // with GONE, so they no longer take layout space.
                BaseTemplateDetailActivity activity = (FrameDetailActivity) host;
                activity.textOptions.setVisibility(View.GONE);
                activity.textWholeLayout.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Repeats are ignored, so a repeating animation still triggers its action only at its final
     * end.
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
