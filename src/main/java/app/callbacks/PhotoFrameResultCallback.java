/*
 * Performs work on behalf of PhotoFrameActivity and keeps all of its results in the activity's
 * public fields. As an Rx Function, apply prepares the editor. It stores display metrics and panel
 * animations, resolves the selected category from categoryName, and reads the saved frame
 * parameters. It then decodes and rotates the source photo and renders 27 filter preview bitmaps,
 * and returns the screen width, or 0 if an Exception interrupts it. As an activity-result
 * callback, kind 1 adds a picked sticker or image file to the sticker view. Every other kind sends
 * a picked uri through the app data source to a PhotoFrameProgressCallback observer.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResult;

import analytics.AnalyticsTracker;
import app.dispatch.MultiActionHandler;
import app.imaging.ImageFileUtils;
import app.media.ResultCallback;
import app.stickers.ImageItem;
import app.stickers.StickerResources;
import gpu.PixelBuffer;

import com.melbera.effects.picture.editor.photoframes.params.InternalStorage;
import com.melbera.effects.picture.editor.photoframes.params.PhotoCategoryModel;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class PhotoFrameResultCallback implements Function<Object, Object>, ResultCallback {
    public final PhotoFrameActivity activity;
    /**
     * Only onActivityResult reads kind; apply behaves the same for every value.
     */
    public final int kind;
    public PhotoFrameResultCallback(PhotoFrameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // Loads animations, category state and the source photo, then renders the filter previews; returns the screen width.
    @Override
    public Object apply(Object obj) {
        // The input must be a String, or this cast throws before the try begins; its value is
        // never used afterwards.
        String ignoredValue = (String) obj;
        PhotoFrameActivity activity = this.activity;
        // Previews are appended to the activity's own stickerList without clearing it, so each
        // call adds 27 more bitmaps.
        ArrayList<Bitmap> filterPreviews = activity.stickerList;
        // Stays 0 when any Exception escapes a step inside the try, so the caller then receives 0
        // instead of the width.
        int widthPixels = 0;
        try {
            activity.displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
            activity.showAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_up);
            activity.hideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.framePanelHideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.filterPanelHideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.listHideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.frameCategory.name = activity.categoryName;
            activity.frameCategory.code = activity.photoPosition;
            // split[1] requires categoryName to contain an underscore. With none, the index throws
            // and the outer catch returns 0. For example, a name "a_b" yields "b", which is
            // compared case-insensitively with each category name.
            String[] split = activity.categoryName.split("_");
            int index = 0;
            // Linear search for the first matching category. If none matches, selectedIndex keeps
            // its earlier value, and the two lookups below use that value.
            while (true) {
                if (index >= activity.categoryDataList.size()) {
                    break;
                } else if (split[1].equalsIgnoreCase(((DataCategories) activity.categoryDataList.get(index)).name)) {
                    activity.selectedIndex = index;
                    break;
                } else {
                    index++;
                }
            }
            activity.pendingPosition = ((DataCategories) activity.categoryDataList.get(activity.selectedIndex)).index;
            activity.selectedCategory = ((DataCategories) activity.categoryDataList.get(activity.selectedIndex)).name;
            // The saved parameters are read from a fixed file under the tracker's storage path. A
            // null result leaves activity.categories unchanged before loadFrameParams runs.
            PhotoCategoryModel photoCategoryModel = (PhotoCategoryModel) InternalStorage.readObject(AnalyticsTracker.getStoragePath(activity.getApplicationContext()) + "/photo_frame_params");

            if (photoCategoryModel != null) {
                activity.categories = photoCategoryModel.getFrameParamsList();
            }
            activity.loadFrameParams();
            if (activity.photoUri != null) {
                try {
                    activity.sourceBitmap = ImageFileUtils.loadBitmap(activity.getApplicationContext(), activity.photoUri);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                    // After an OutOfMemoryError, the load is retried once with the static
                    // maxDecodeSize lowered to 400. The field is then set to 800 whether or not
                    // the retry worked, and a failed retry leaves sourceBitmap as it was.
                    try {
                        ImageFileUtils.maxDecodeSize = 400;
                        activity.sourceBitmap = ImageFileUtils.loadBitmap(activity.getApplicationContext(), activity.photoUri);
                    } catch (OutOfMemoryError retryError) {
                        retryError.printStackTrace();
                    } catch (Exception retryException) {
                        retryException.printStackTrace();
                    }
                    ImageFileUtils.maxDecodeSize = 800;
                }
                // Only the quarter turns of 90, 180 and 270 degrees are applied; any other
                // rotation value leaves the bitmap as it was decoded.
                if (activity.sourceBitmap != null) {
                    int rotation = ImageFileUtils.getRotation(activity.getApplicationContext(), activity.photoUri);
                    if (rotation == 270 || rotation == 180 || rotation == 90) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation);
                        try {
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), activity.sourceBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError rotateError) {
                            rotateError.printStackTrace();
                            try {
                                Bitmap bitmap = activity.sourceBitmap;
                                // If the full-size rotation runs out of memory, a half scale is
                                // added after the rotation. A 4000x3000 photo turned 90 degrees
                                // then becomes 1500x2000. If this also fails, the unrotated bitmap
                                // is kept.
                                matrix.postScale(0.5f, 0.5f);
                                activity.sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError halfSizeError) {
                                halfSizeError.printStackTrace();
                            }
                        } catch (Exception rotateException) {
                            rotateException.printStackTrace();
                        }
                    }
                }
            }
            // The previews are rendered from a bundled drawable, not from the user's photo. Index
            // 0 holds this image unfiltered, so the preview for filter i lands at list index i.
            Bitmap   sampleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.filter_effects);
            filterPreviews.add(sampleBitmap);
            int filterIndex = 1;
            // Renders filters 1 to 26; together with the unfiltered entry this makes 27 previews.
            while (filterIndex < 27) {
                // A new instance is made per filter, sized to the drawable. The filter is assigned
                // before setImage, and release runs before the next filter is set.
                PixelBuffer pixelBuffer = new PixelBuffer(sampleBitmap.getWidth(), sampleBitmap.getHeight());
                pixelBuffer.setRenderer(activity.frameRepository);
                activity.frameRepository.filter = StickerResources.createFilter(filterIndex);
                activity.frameRepository.setImage(sampleBitmap);
                pixelBuffer.drawFrame();
                filterPreviews.add(pixelBuffer.getBitmap());
                pixelBuffer.destroy();
                activity.frameRepository.release();
                filterIndex++;
            }
            // Reached only if every step above completed without an Exception.
            widthPixels = activity.displayMetrics.widthPixels;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return widthPixels;
    }

    // kind 1: a sticker or image was picked; any other kind: a photo uri was picked
    @Override
    public void onActivityResult(Object obj) {
        PhotoFrameActivity activity = this.activity;
        switch (kind) {
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; a cancelled or failed pick does nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    try {
                        // A null intent throws here, and the catch below swallows it, as it does
                        // any decode failure.
                        BaseBundle extras = intent.getExtras();
                        String fromWhichTab = null;
                        String path = null;
                        int clickPosition = 0;
                        if (extras != null) {
                            fromWhichTab = extras.getString("fromWhichTab");
                            // getInt returns 0 when the key is absent, so a missing clickPosition
                            // selects the first sticker id.
                            clickPosition = extras.getInt("clickPosition");
                            path = extras.getString("path");
                        }
                        // path and fromWhichTab must both be present, even for "stickerTab", whose
                        // bitmap comes from stickerIds[clickPosition] rather than from the file.
                        // Any other tab value decodes the file at path.
                        if (!(path == null || fromWhichTab == null)) {
                            ImageItem imageItem = !fromWhichTab.equals("stickerTab") ? new ImageItem(BitmapFactory.decodeFile(path)) : new ImageItem(BitmapFactory.decodeResource(activity.getResources(), StickerResources.stickerIds[clickPosition]));
                            activity.stickerView.addSticker(imageItem);
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) obj;
                // Requires RESULT_OK and a non-null result intent; the picked uri arrives as the
                // "uri_string" extra.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    Uri pickedUri = Uri.parse(activityResult.getData().getStringExtra("uri_string"));
                    if (pickedUri != null) {
                        CompositeDisposable disposable = activity.disposables;
                        // The picked uri is processed on Schedulers.io() and delivered on the main
                        // scheduler. Adding the observer to disposables lets that group dispose
                        // it.
                        MultiActionHandler action = new MultiActionHandler(17, activity, pickedUri);
                        PhotoFrameProgressCallback observer = new PhotoFrameProgressCallback(activity, 1);
                        // The data source is first mapped through MultiActionHandler, which is
                        // built with the picked uri, and only then delivered to the observer.
                        NeonBackgroundChangerApplication.getDataSource().map(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                        disposable.add(observer);
                    }
                }
                return;
            }
        }
    }
}
