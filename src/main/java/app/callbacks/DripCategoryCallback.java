/*
 * Serves one DripWithCategoryActivity in three roles. As an activity-result callback, it loads an
 * image returned by another screen. As an Rx mapping function, it prepares the screen's animations
 * and category selection and yields the screen width. As a failure listener, it reports the error
 * and closes the reveal dialog. All three read and write fields of the single activity passed to
 * the constructor.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hmf.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;

import app.media.ResultCallback;
import io.reactivex.rxjava3.functions.Function;

public final  class DripCategoryCallback implements Function, ResultCallback, OnFailureListener {

    public final DripWithCategoryActivity activity;

    public DripCategoryCallback(DripWithCategoryActivity activity) {
        this.activity = activity;
    }



    /**
     * Acts only when the result code is -1 (Activity.RESULT_OK) and data is present. The
     * "uri_string" extra is parsed into a Uri, Glide decodes it as a bitmap fitted inside a
     * 1000×1000 override, and the result is delivered to a DripImageTarget in mode 1.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultZero = DripWithCategoryActivity.DEFAULT_ZERO;
        DripWithCategoryActivity dripWithCategoryActivity = activity;
        dripWithCategoryActivity.getClass();
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String uriString = intent.getStringExtra("uri_string");
                Uri imageUri = Uri.parse(uriString);
                RequestBuilder requestBuilder = Glide.with(dripWithCategoryActivity.getApplicationContext()).asBitmap().load(imageUri).fitCenter()
                        .apply(new RequestOptions().override(1000, 1000));


                DripImageTarget imageTarget =  new DripImageTarget(dripWithCategoryActivity,1);

                requestBuilder.into(imageTarget);
            }
        }
    }

    /**
     * Returns the default display's width in pixels as an Integer. If any step in the try block
     * throws, the remaining steps are skipped and 0 is returned.
     */
    @Override
    public final Object apply(Object obj) {

        int defaultZero = DripWithCategoryActivity.DEFAULT_ZERO;
        DripWithCategoryActivity dripWithCategoryActivity = activity;
        dripWithCategoryActivity.getClass();
        int screenWidth = 0;
        try {

            // Loads four animations, two slide-up and two slide-down, so the text panel and the
            // menu each have their own instances.
            dripWithCategoryActivity.slideInAnimation = AnimationUtils.loadAnimation(dripWithCategoryActivity.getApplicationContext(), R.anim.text_slide_up);
            dripWithCategoryActivity.slideOutAnimation = AnimationUtils.loadAnimation(dripWithCategoryActivity.getApplicationContext(), R.anim.text_slide_down);
            dripWithCategoryActivity.menuSlideOutAnimation = AnimationUtils.loadAnimation(dripWithCategoryActivity.getApplicationContext(), R.anim.text_slide_down);
            dripWithCategoryActivity.menuSlideInAnimation = AnimationUtils.loadAnimation(dripWithCategoryActivity.getApplicationContext(), R.anim.text_slide_up);
            DripBgCategoryData dripBgCategoryData = dripWithCategoryActivity.dripBgData;
            String categoryName = dripWithCategoryActivity.categoryName;
            dripBgCategoryData.name = categoryName;
            dripBgCategoryData.code = dripWithCategoryActivity.photoPosition;
            // Takes the part after the first underscore, so a name a_b gives b. A name with no
            // underscore makes index 1 throw, which is caught and makes the method return 0.
            String categoryId = categoryName.split("_")[1];
            // Matches case-insensitively and stops at the first hit. If nothing matches,
            // currentIndex keeps whatever value it held before.
            for (int i = 0; i < dripWithCategoryActivity.categoryDataList.size(); i++) {
                if (categoryId.equalsIgnoreCase(((DataCategories) dripWithCategoryActivity.categoryDataList.get(i)).name)) {
                    dripWithCategoryActivity.currentIndex = i;
                    break;
                }
            }
            DataCategories dataCategories = (DataCategories) dripWithCategoryActivity.categoryDataList.get(dripWithCategoryActivity.currentIndex);
            dripWithCategoryActivity.categoryIndex = dataCategories.index;
            dripWithCategoryActivity.categoryFolder = dataCategories.name;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dripWithCategoryActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    @Override
    public final void onFailure(Exception exc) {
        int defaultZero = DripWithCategoryActivity.DEFAULT_ZERO;
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), 0).show();
        try {
            Dialog dialog = activity.revealDialog;
            // The dialog is dismissed only if it exists, is showing, and its activity is neither
            // finishing nor destroyed.
            if (dialog != null && dialog.isShowing()) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.revealDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
